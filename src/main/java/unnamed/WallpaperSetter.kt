/*
 * Applies a downloaded image as the home and/or lock-screen wallpaper, and supplies the helpers
 * the download flow needs. setDesktopImage names the download after the URL's MD5 plus its
 * extension, then starts it with a WallpaperDownloadListener. That listener later calls copyFile
 * to build cache copies and setWallpaper to apply one. setWallpaper scales the bitmap to
 * ScreenInfo's size and calls WallpaperManager directly, except for lock targets when
 * MiuiChecker.isMiui() is true. There it first starts a theme manager activity with a FileProvider
 * URI.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.WallpaperManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.DisplayMetrics
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import java.io.File
import java.net.URL
import java.security.MessageDigest

object WallpaperSetter {

    /**
     * The image is stretched to exactly the screen size with filtering, so the aspect ratio is not
     * kept. For example, a 1000x500 image on a 1080x2400 screen becomes 1080x2400.
     */
    private fun scaleBitmap(bitmap: Bitmap, dm: DisplayMetrics): Bitmap {
        return Bitmap.createScaledBitmap(bitmap, dm.widthPixels, dm.heightPixels, true)
    }

    /**
     * 设置壁纸
     *
     * 返回值：
     * 0：设置失败
     * 1：设置成功
     * 2：部分设置成功
     */
    @SuppressLint("MissingPermission")
    fun setWallpaper(
        activity: AppCompatActivity,
        bitmap: Bitmap,
        file: File,
        type: WallpaperType,
    ): Int {
        // Only width and height are filled in, and they are the only fields scaleBitmap reads.
        val dm = DisplayMetrics()
        dm.widthPixels = ScreenInfo.width
        dm.heightPixels = ScreenInfo.height
        val bp = scaleBitmap(bitmap, dm)
        val wm = WallpaperManager.getInstance(activity)
        when (type) {
            WallpaperType.DesktopWallpaper -> {
                try {
                    // A null crop hint uses the whole image, true allows backup, and FLAG_SYSTEM
                    // limits the change to the home screen.
                    wm.setBitmap(bp, null, true, WallpaperManager.FLAG_SYSTEM)
                    return 1
                } catch (e: Exception) {
                    return 0
                }
            }

            WallpaperType.LockWallpaper -> {
                if (MiuiChecker.isMiui()) {
                    // MIUI 交给主题管理器设置，找不到时再直接设置
                    try {
                        val componentName = ComponentName(
                            "com.android.thememanager",
                            "com.android.thememanager.activity.WallpaperDetailActivity"
                        )
                        val intent = Intent("miui.intent.action.START_WALLPAPER_DETAIL")
                        // The read grant lets the theme manager open the content URI.
                        // getUriForFile throws IllegalArgumentException if the provider with the
                        // authority packageName + ".fileProvider" does not cover the file, and
                        // that case ends in return 0.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        intent.setDataAndType(
                            FileProvider.getUriForFile(activity, "${activity.packageName}.fileProvider", file),
                            "image/*"
                        )
                        intent.putExtra("mimeType", "image/*")
                        intent.component = componentName
                        activity.startActivity(intent)
                        // Returns 1 as soon as the activity starts; whether the wallpaper is then
                        // applied is left to that activity.
                        return 1
                    } catch (e: Exception) {
                        // Only a missing activity falls back to WallpaperManager; any other error
                        // reports 0.
                        if (e is ActivityNotFoundException) {
                            try {
                                wm.setBitmap(bp, null, true, WallpaperManager.FLAG_LOCK)
                                return 1
                            } catch (e: Exception) {
                                return 0
                            }
                        } else {
                            return 0
                        }
                    }
                } else {
                    try {
                        wm.setBitmap(bp, null, true, WallpaperManager.FLAG_LOCK)
                        return 1
                    } catch (e: Exception) {
                        return 0
                    }
                }
            }

            WallpaperType.DesktopAndLockWallpaper -> {
                if (MiuiChecker.isMiui()) {
                    // MIUI 交给主题管理器设置，找不到时再直接设置
                    try {
                        val componentName = ComponentName(
                            "com.android.thememanager",
                            "com.android.thememanager.activity.WallpaperDetailActivity"
                        )
                        val intent = Intent("miui.intent.action.START_WALLPAPER_DETAIL")
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        intent.setDataAndType(
                            FileProvider.getUriForFile(activity, "${activity.packageName}.fileProvider", file),
                            "image/*"
                        )
                        intent.putExtra("mimeType", "image/*")
                        intent.component = componentName
                        activity.startActivity(intent)
                        return 1
                    } catch (e: Exception) {
                        if (e !is ActivityNotFoundException) {
                            return 0
                        }
                        // Desktop is set first, and if it fails 0 is returned with nothing set. If
                        // desktop succeeds but lock fails, the empty catch falls through to return
                        // 2.
                        try {
                            wm.setBitmap(bp, null, true, WallpaperManager.FLAG_SYSTEM)
                        } catch (e: Exception) {
                            return 0
                        }
                        try {
                            wm.setBitmap(bp, null, true, WallpaperManager.FLAG_LOCK)
                            return 1
                        } catch (e: Exception) {
                        }
                    }
                } else {
                    try {
                        wm.setBitmap(bp, null, true, WallpaperManager.FLAG_SYSTEM)
                    } catch (e: Exception) {
                        return 0
                    }
                    try {
                        wm.setBitmap(bp, null, true, WallpaperManager.FLAG_LOCK)
                        return 1
                    } catch (e: Exception) {
                    }
                }
                // 桌面已设置，锁屏设置失败
                return 2
            }
        }
    }

    /**
     * 使用inFile中的图片刷新outFile图片，如果outFile已存在，则删除后再复制
     *
     * @param inFile 源文件路径
     * @param outFile 目标文件路径
     * @return 复制后的目标文件是否存在
     */
    fun copyFile(
        inFile: String,
        outFile: String
    ): Boolean {
        // Empty paths or a missing source return false before any file is touched.
        if (TextUtils.isEmpty(inFile) || TextUtils.isEmpty(outFile)) return false
        val oldFile = File(inFile)
        if (!oldFile.exists()) return false
        val newFile = File(outFile)
        // copyTo without overwrite throws FileAlreadyExistsException when the target exists, so
        // the target is deleted first. If that delete fails, the exception reaches the caller.
        if (newFile.exists()) newFile.delete()
        // copyTo creates missing parent directories and returns the target, so this is true once
        // the copy completes; I/O errors throw rather than return false.
        return oldFile.copyTo(newFile).exists()
    }

    /**
     * 字符串的MD5，以十六进制返回
     */
    fun md5(content: String): String {
        val instance: MessageDigest = MessageDigest.getInstance("MD5")
        val digest: ByteArray = instance.digest(content.toByteArray(Charsets.UTF_8))
        val sb: StringBuilder = StringBuilder()
        for (b in digest) {
            // Masking with 0xFF turns the signed byte into 0..255, so byte -1 gives "ff" rather
            // than "ffffffff".
            var hexString = Integer.toHexString(b.toInt() and 0xFF)
            if (hexString.length < 2) {
                //如果是一位的话，补0
                hexString = "0$hexString"
            }
            // After padding each string has exactly two characters, so the whole of it is kept; 16
            // digest bytes give 32 hex characters.
            sb.append(hexString.substring(hexString.length - 2))
        }
        return sb.toString()
    }

    /**
     * The file name an image URL is saved under: the URL's MD5, the same key setDesktopImage names its
     * download by.
     */
    fun getFileName(url: String): String = md5(url)

    @SuppressLint("MissingPermission")
    fun setDesktopImage(
        context: AppCompatActivity,
        url: String,
        type: WallpaperType,
        backResult: (String) -> Unit
    ) {
        if (TextUtils.isEmpty(url)) {
            backResult("壁纸URL为空")
            return
        }
        // Fallback extension, kept whenever none can be read from the URL.
        var ext = ".jpg"
        try {
            // The extension is everything from the first dot in the file name of the URL path, for
            // example "/img/a.png" gives ".png". With no dot, substring(-1) throws and ".jpg" is
            // kept. A malformed URL also keeps ".jpg".
            val path = URL(url).path.substringAfterLast('/')
            ext = path.substring(path.indexOf("."))
        } catch (e: Exception) {
        }

        // The same URL always maps to the same file name. Its MD5 is also the cache key the
        // listener compares against the one stored in MMKV.
        val fileName = md5(url) + ext
        // The listener receives the bare hash and ext separately so it can build its own _desktop
        // and _lock cache names from them.
        Downloader.instance.download(url, fileName, WallpaperDownloadListener(fileName, type, md5(url), ext, backResult, context))
    }
}

/*
 * Finishes a wallpaper request once its download ends. onDownloadComplete runs on the main
 * dispatcher and stops early on failure. Otherwise it makes sure a cache copy exists for the
 * chosen WallpaperType, decodes it with Glide and hands it to WallpaperSetter.setWallpaper. Each
 * target remembers its last md5 in MMKV under its own key, and a new image deletes that target's
 * previous copy before copying. File and decode work runs on Dispatchers.IO, and backResult is
 * always called back on the main dispatcher.
 */
package unnamed

import com.jallenia.base.util.MMKVUtil

import android.graphics.Bitmap
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Receives the Downloader result and copies the download into a per-target cache file named by the
 * URL's MD5. The MD5 stored in MMKV lets a repeated request reuse the existing copy. It then
 * decodes the image and applies it, and backResult gets "" on success or a message otherwise.
 */
class WallpaperDownloadListener(
    private val fileName: String,
    private val type: WallpaperType,
    private val md5: String,
    private val ext: String,
    private val backResult: (String) -> Unit,
    private val activity: AppCompatActivity,
) : DownloadListener {

    /**
     * Progress is ignored; only completion drives any work here.
     */
    override fun onProgress(index: Int, progress: Long) {
    }

    /**
     * submit().get() blocks the calling thread until Glide has decoded the file, which is why
     * every call is wrapped in a Dispatchers.IO block. Any failure, including a missing or
     * unreadable file, is printed and turned into null, which callers report as a fetch failure.
     */
    private fun loadBitmap(path: String): Bitmap? {
        return try {
            Glide.with(activity).asBitmap().load(path).submit().get()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun onDownloadComplete(success: Boolean) {
        // A new scope is created on the main dispatcher for each completion, so the early
        // backResult calls below run on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            if (!success) {
                backResult("下载失败！")
                return@launch
            }
            // The raw download sits in the downloader's download directory under fileName; the
            // copies built below are separate files in getCacheDir().
            val downloader = Downloader.instance
            val fullName = downloader.getDownloadDir() + File.separator + fileName
            when (type) {

                WallpaperType.DesktopWallpaper -> {
                    val desktopPath =
                        downloader.getCacheDir() + File.separator + md5 + "_desktop" + ext
                    val desktopFile = File(desktopPath)
                    // With no stored value the default is returned, which never equals a hex
                    // digest from md5(), so the first run for this target always copies.
                    val oldMd5 = MMKVUtil.get("SAVE_DESKTOP_MD5", "") as String
                    // The copy is skipped only when the file exists and the stored md5 matches.
                    // For example, with stored hash A and request A the existing copy is reused.
                    // With stored A and request B, A's copy is deleted and B's is made.
                    if (!(desktopFile.exists() && oldMd5 == md5)) {
                        val isCopy = async(Dispatchers.IO) {
                            val oldPath =
                                downloader.getCacheDir() + File.separator + oldMd5 + "_desktop" + ext
                            val oldFile = File(oldPath)
                            // The previous copy is located by the stored md5 combined with this
                            // request's ext.
                            if (oldFile.exists()) oldFile.delete()
                            WallpaperSetter.copyFile(fullName, desktopPath)
                        }.await()
                        // On a failed copy the stored md5 is left unchanged and nothing is decoded
                        // or applied.
                        if (!isCopy) {
                            backResult("文件操作失败！")
                            return@launch
                        }
                        // The stored md5 is updated only after a successful copy.
                        MMKVUtil.save("SAVE_DESKTOP_MD5", md5)
                    }
                    // await() suspends the main coroutine while the blocking Glide decode runs on
                    // IO.
                    val bitmap = async(Dispatchers.IO) { loadBitmap(desktopPath) }.await()
                    if (bitmap != null) {
                        // This block is not awaited. The launch body ends here while setWallpaper
                        // runs on IO, and backResult arrives later after switching back to Main.
                        async(Dispatchers.IO) {
                            val result = WallpaperSetter.setWallpaper(activity, bitmap, desktopFile, type)
                            withContext(Dispatchers.Main) {
                                // Result 0 maps to a failure message and 2 to a partial-success
                                // message. Result 1, or any other value, maps to the empty string
                                // that signals success.
                                backResult(
                                    when (result) {
                                        0 -> "桌面壁纸设置失败！"
                                        2 -> "桌面壁纸部分设置成功"
                                        else -> ""
                                    }
                                )
                            }
                        }
                    } else {
                        backResult("桌面壁纸获取失败")
                    }
                }

                // Same steps as the desktop branch, but with the _lock suffix and the
                // SAVE_LOCK_MD5 key, so lock and desktop copies are tracked independently.
                WallpaperType.LockWallpaper -> {
                    val lockPath = downloader.getCacheDir() + File.separator + md5 + "_lock" + ext
                    val lockFile = File(lockPath)
                    val oldMd5 = MMKVUtil.get("SAVE_LOCK_MD5", "") as String
                    if (!(lockFile.exists() && oldMd5 == md5)) {
                        val isCopy = async(Dispatchers.IO) {
                            val oldPath =
                                downloader.getCacheDir() + File.separator + oldMd5 + "_lock" + ext
                            val oldFile = File(oldPath)
                            if (oldFile.exists()) oldFile.delete()
                            WallpaperSetter.copyFile(fullName, lockPath)
                        }.await()
                        if (!isCopy) {
                            backResult("文件操作失败！")
                            return@launch
                        }
                        MMKVUtil.save("SAVE_LOCK_MD5", md5)
                    }
                    val bitmap = async(Dispatchers.IO) { loadBitmap(lockPath) }.await()
                    if (bitmap != null) {
                        async(Dispatchers.IO) {
                            val result = WallpaperSetter.setWallpaper(activity, bitmap, lockFile, type)
                            withContext(Dispatchers.Main) {
                                backResult(
                                    when (result) {
                                        0 -> "锁屏壁纸设置失败！"
                                        2 -> "锁屏壁纸部分设置成功"
                                        else -> ""
                                    }
                                )
                            }
                        }
                    } else {
                        backResult("锁屏壁纸获取失败")
                    }
                }

                // Refreshes both cache copies in order, desktop then lock, each with its own md5
                // check. A failed desktop copy returns before the lock copy is attempted.
                WallpaperType.DesktopAndLockWallpaper -> {
                    val desktopPath =
                        downloader.getCacheDir() + File.separator + md5 + "_desktop" + ext
                    val lockPath = downloader.getCacheDir() + File.separator + md5 + "_lock" + ext
                    val desktopFile = File(desktopPath)
                    val oldMd5Desktop = MMKVUtil.get("SAVE_DESKTOP_MD5", "") as String
                    if (!(desktopFile.exists() && oldMd5Desktop == md5)) {
                        val isCopy = async(Dispatchers.IO) {
                            val oldPath =
                                downloader.getCacheDir() + File.separator + oldMd5Desktop + "_desktop" + ext
                            val oldFile = File(oldPath)
                            if (oldFile.exists()) oldFile.delete()
                            WallpaperSetter.copyFile(fullName, desktopPath)
                        }.await()
                        if (!isCopy) {
                            backResult("文件操作失败！")
                            return@launch
                        }
                        MMKVUtil.save("SAVE_DESKTOP_MD5", md5)
                    }
                    val lockFile = File(lockPath)
                    val oldMd5Lock = MMKVUtil.get("SAVE_LOCK_MD5", "") as String
                    if (!(lockFile.exists() && oldMd5Lock == md5)) {
                        val isCopy = async(Dispatchers.IO) {
                            val oldPath =
                                downloader.getCacheDir() + File.separator + oldMd5Lock + "_lock" + ext
                            val oldFile = File(oldPath)
                            if (oldFile.exists()) oldFile.delete()
                            WallpaperSetter.copyFile(fullName, lockPath)
                        }.await()
                        if (!isCopy) {
                            backResult("文件操作失败！")
                            return@launch
                        }
                        MMKVUtil.save("SAVE_LOCK_MD5", md5)
                    }
                    // Only the desktop copy is decoded, and desktopFile is the file passed to
                    // setWallpaper for both targets.
                    val bitmap = async(Dispatchers.IO) { loadBitmap(desktopPath) }.await()
                    if (bitmap != null) {
                        async(Dispatchers.IO) {
                            val result = WallpaperSetter.setWallpaper(activity, bitmap, desktopFile, type)
                            withContext(Dispatchers.Main) {
                                backResult(
                                    when (result) {
                                        0 -> "壁纸壁纸设置失败！"
                                        2 -> "壁纸壁纸部分设置成功"
                                        else -> ""
                                    }
                                )
                            }
                        }
                    } else {
                        backResult("壁纸获取失败")
                    }
                }
            }
        }
    }
}

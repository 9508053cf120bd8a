package com.jallenia.tools

import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.Rect
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The platform's wallpaper store for the tests: Robolectric 4.18.1's own WallpaperManager shadow names an API 36
 * class (WallpaperDescription) that the SDK 35 runtime lacks, so it cannot load; this one keeps each wallpaper
 * set, by its FLAG_SYSTEM / FLAG_LOCK target.
 */
@Implements(WallpaperManager::class)
class WallpaperShadow {
    @Implementation
    protected fun setBitmap(bitmap: Bitmap, crop: Rect?, allowBackup: Boolean, which: Int): Int {
        wallpapers[which] = bitmap
        return 1
    }

    companion object {
        val wallpapers = HashMap<Int, Bitmap>()
    }
}

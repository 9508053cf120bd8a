/*
 * Tests that list it among their @Config shadows get these WallpaperManager calls answered here.
 * Its state lives in the companion object, so it outlives each shadow instance and each test, and
 * a test that must see only its own writes clears it first.
 */
package com.jallenia.tools

import android.app.WallpaperInfo
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Rect
import android.service.wallpaper.WallpaperService
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The platform's wallpaper store for the tests: Robolectric 4.18.1's own WallpaperManager shadow names an API 36
 * class (WallpaperDescription) that the SDK 35 runtime lacks, so it cannot load; this one keeps each wallpaper
 * set, by its FLAG_SYSTEM / FLAG_LOCK target, and the live wallpaper the user confirmed in the system's preview
 * ([liveWallpaper]), read back from the app's manifest as the system does.
 */
@Implements(WallpaperManager::class)
class WallpaperShadow {
    @Implementation
    protected fun setBitmap(bitmap: Bitmap, crop: Rect?, allowBackup: Boolean, which: Int): Int {
        // A later bitmap for the same flag replaces the earlier one; every call returns 1 as the
        // id.
        wallpapers[which] = bitmap
        return 1
    }

    @Implementation
    protected fun getWallpaperInfo(): WallpaperInfo? = liveWallpaper?.let {
        val app = RuntimeEnvironment.getApplication()
        // single() throws unless exactly one service in the manifest matches the component.
        val services = app.packageManager.queryIntentServices(
            Intent(WallpaperService.SERVICE_INTERFACE).setComponent(it), PackageManager.GET_META_DATA)
        WallpaperInfo(app, services.single())
    }

    @Implementation
    protected fun clear() {
        wallpapers.clear()
        liveWallpaper = null
    }

    companion object {
        val wallpapers = HashMap<Int, Bitmap>()
        var liveWallpaper: ComponentName? = null
    }
}

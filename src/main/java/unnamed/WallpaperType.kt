/*
 * The three targets: the home screen only, the lock screen only, or both.
 */
package unnamed

/** Where WallpaperSetter puts a wallpaper. */
enum class WallpaperType {
    DesktopWallpaper,
    LockWallpaper,
    DesktopAndLockWallpaper
}

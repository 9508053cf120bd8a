/*
 * Plays a copied video as a live wallpaper. Each engine owns one MediaPlayer on the wallpaper
 * surface and builds it again whenever the file has changed since the last play.
 */
package com.jallenia.callshow.service

import android.media.MediaPlayer
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import java.io.File

/**
 * 视频壁纸: 播放设为壁纸时复制的固定文件 (video/live_wallpaper), 循环、静音;
 * 可见时播放, 不可见时暂停, 换过视频后下次可见时播放新的
 */
class VideoWallpaperService : WallpaperService() {

    override fun onCreateEngine(): Engine = VideoEngine()

    inner class VideoEngine : Engine() {
        private var player: MediaPlayer? = null
        // The file's lastModified value when play last started. Comparing it with the current
        // value detects a newly copied video.
        private var playingVersion = 0L

        private fun videoFile() = File(getExternalFilesDir("/video/"), "live_wallpaper")

        private fun play() {
            release()
            val file = videoFile()
            // With no file there is no player. A later visibility change sees player == null and
            // tries again.
            if (!file.exists()) return
            playingVersion = file.lastModified()
            player = MediaPlayer().apply {
                setSurface(surfaceHolder.surface)
                setDataSource(file.absolutePath)
                isLooping = true
                setVolume(0f, 0f)
                // prepare is synchronous, so opening a large file blocks the calling thread.
                prepare()
                start()
            }
        }

        private fun release() {
            player?.release()
            player = null
        }

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            play()
        }

        override fun onVisibilityChanged(visible: Boolean) {
            when {
                !visible -> player?.pause()
                // For example, if the file was rewritten while hidden, its lastModified differs
                // from playingVersion, so the player is rebuilt rather than resumed.
                player == null || videoFile().lastModified() != playingVersion -> play()
                else -> player?.start()
            }
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            // Released before super, so the player stops drawing into a surface that is going
            // away.
            release()
            super.onSurfaceDestroyed(holder)
        }

        override fun onDestroy() {
            release()
            super.onDestroy()
        }
    }
}

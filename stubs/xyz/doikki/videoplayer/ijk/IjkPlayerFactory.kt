// Stand-in for DKVideoPlayer's ijk player (xyz.doikki.android.dkplayer:player-ijk, native ijkplayer, not served):
// a player that decodes nothing but walks the player states and reports them to the VideoView.
package xyz.doikki.videoplayer.ijk

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.os.Handler
import android.os.Looper
import android.view.Surface
import android.view.SurfaceHolder
import xyz.doikki.videoplayer.player.AbstractPlayer
import xyz.doikki.videoplayer.player.PlayerFactory

class IjkPlayerFactory : PlayerFactory<IjkPlayer>() {
    override fun createPlayer(context: Context): IjkPlayer = IjkPlayer(context)

    companion object {
        @JvmStatic
        fun create(): IjkPlayerFactory = IjkPlayerFactory()
    }
}

class IjkPlayer(private val context: Context) : AbstractPlayer() {
    private val handler = Handler(Looper.getMainLooper())
    private var dataSource: String? = null
    private var playing = false
    private var position = 0L
    private var speed = 1f

    override fun initPlayer() {}
    override fun setDataSource(path: String?, headers: MutableMap<String, String>?) {
        dataSource = path
    }

    override fun setDataSource(fd: AssetFileDescriptor?) {
        dataSource = fd?.toString()
    }

    override fun start() {
        playing = true
    }

    override fun pause() {
        playing = false
    }

    override fun stop() {
        playing = false
        position = 0
    }

    override fun prepareAsync() {
        handler.post {
            if (dataSource.isNullOrEmpty()) {
                mPlayerEventListener?.onError()
            } else {
                mPlayerEventListener?.onPrepared()
                mPlayerEventListener?.onInfo(MEDIA_INFO_RENDERING_START, 0)
            }
        }
    }

    override fun reset() {
        playing = false
        position = 0
        dataSource = null
    }

    override fun isPlaying() = playing
    override fun seekTo(time: Long) {
        position = time
    }

    override fun release() {
        playing = false
        handler.removeCallbacksAndMessages(null)
    }

    override fun getCurrentPosition() = position
    /**
     * Always 0, and the position moves only on seekTo, whereas the real player reports the media
     * length and the advancing time.
     */
    override fun getDuration() = 0L
    /**
     * Fixed at 100, unlike the real player, which reports how much has buffered.
     */
    override fun getBufferedPercentage() = 100
    /**
     * Surface, volume, looping and options are ignored, since nothing is decoded or shown.
     */
    override fun setSurface(surface: Surface?) {}
    override fun setDisplay(holder: SurfaceHolder?) {}
    override fun setVolume(v1: Float, v2: Float) {}
    override fun setLooping(isLooping: Boolean) {}
    override fun setOptions() {}
    override fun setSpeed(speed: Float) {
        this.speed = speed
    }

    override fun getSpeed() = speed
    override fun getTcpSpeed() = 0L
}

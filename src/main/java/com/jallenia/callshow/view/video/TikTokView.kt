/*
 * Switches the cover and play icon in step with the player state that the owner forwards. Idle and
 * preparing show the cover with no icon, and a state not handled here leaves both views as they
 * were.
 */
package com.jallenia.callshow.view.video

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.jallenia.callshow.R
import xyz.doikki.videoplayer.player.VideoView

/**
 * 竖屏视频列表的一页: 封面图在上, 播放器放在它下面; 开始播放后隐藏封面, 暂停时显示播放图标
 */
class TikTokView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val thumb: ImageView
    private val playBtn: ImageView

    init {
        // Inflates with attach set to true, so both views can be looked up right after.
        LayoutInflater.from(context).inflate(R.layout.layout_tiktok_view, this, true)
        thumb = findViewById(R.id.iv_thumbnail)
        playBtn = findViewById(R.id.iv_play)
    }

    /**
     * playState takes the VideoView STATE_ constants.
     */
    fun onPlayStateChanged(playState: Int) {
        when (playState) {
            VideoView.STATE_IDLE, VideoView.STATE_PREPARING -> {
                thumb.visibility = View.VISIBLE
                playBtn.visibility = View.GONE
            }
            VideoView.STATE_PLAYING -> {
                thumb.visibility = View.GONE
                playBtn.visibility = View.GONE
            }
            VideoView.STATE_PAUSED -> {
                thumb.visibility = View.GONE
                playBtn.visibility = View.VISIBLE
            }
        }
    }
}

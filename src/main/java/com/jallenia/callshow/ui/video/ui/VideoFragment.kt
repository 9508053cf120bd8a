/*
 * Loops the video file from the host activity's current settings. The player exists only between
 * view creation and destruction.
 */
package com.jallenia.callshow.ui.video.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.jallenia.base.data.model.CurrentSettings
import com.jallenia.callshow.R
import xyz.doikki.videoplayer.ijk.IjkPlayerFactory
import xyz.doikki.videoplayer.player.VideoView

/**
 * 循环播放所在页面的当前设置(extra "currentSettings")的视频
 */
class VideoFragment : Fragment() {

    companion object {
        fun create(): VideoFragment = VideoFragment()
    }

    private var videoView: VideoView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_video, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads the host activity's intent. Without the extra, nothing plays and videoView stays
        // null, so the lifecycle calls below do nothing.
        val settings = requireActivity().intent.getParcelableExtra<CurrentSettings>("currentSettings") ?: return
        videoView = view.findViewById<VideoView>(R.id.video_view).apply {
            setPlayerFactory(IjkPlayerFactory.create())
            setUrl(settings.filePath)
            setLooping(true)
            start()
        }
    }

    override fun onPause() {
        super.onPause()
        videoView?.pause()
    }

    override fun onResume() {
        super.onResume()
        videoView?.resume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        videoView?.release()
        // Cleared so that onPause and onResume after the view is destroyed do not touch a released
        // player.
        videoView = null
    }
}

/*
 * Shows a vertical video feed in a ViewPager2, backed by the mutable items list shared with the
 * adapter. One VideoView is moved into whichever page is selected. Reaching near the end asks the
 * view model for more by businessType, and the videos observer appends the results. Setting call
 * show, wallpaper or ringtone may first require a reward ad, then downloads the video to a cache
 * file before acting.
 */
package com.jallenia.callshow.ui.video.ui

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jallenia.base.ad.util.AdUtil
import com.jallenia.base.base.AdBaseActivity
import com.jallenia.base.data.bean.VideoBean
import com.jallenia.base.data.model.VideoMultiItem
import com.jallenia.base.util.LoadingUtils
import com.jallenia.callshow.R
import com.jallenia.callshow.service.VideoWallpaperService
import com.jallenia.callshow.ui.func.ui.CallShowSetActivity
import com.jallenia.callshow.util.DialogHelper
import com.jallenia.callshow.util.cache.PreloadManager
import com.jallenia.callshow.view.video.TikTokView
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActivityTikTokBinding
import unnamed.Checks
import unnamed.TikTokVideoAdapter
import unnamed.TikTokViewModel
import xyz.doikki.videoplayer.ijk.IjkPlayerFactory
import xyz.doikki.videoplayer.player.BaseVideoView
import xyz.doikki.videoplayer.player.VideoView

/**
 * 竖屏视频流: 从 videoIndex 开始播放 videoList, 滑到末尾按 businessType 加载更多
 * (1/4 分类 categoryId, 从 currentPage 的下一页起; 2 搜索 keyword; 3 我的点赞),
 * 可点赞, 设为来电秀/壁纸/铃声(需要时先看激励视频)
 */
class TikTokActivity : AdBaseActivity<TikTokViewModel, ActivityTikTokBinding>() {

    /**
     * The same list instance is given to the adapter, so appending here and then notifying is how
     * pages are added.
     */
    private val items = mutableListOf<VideoMultiItem>()
    private lateinit var adapter: TikTokVideoAdapter
    /**
     * Only one player exists; startPlay detaches it from the old page and attaches it to the new
     * one.
     */
    private lateinit var videoView: VideoView
    /**
     * Any value other than 1 to 4 makes loadMore do nothing, so the feed never grows.
     */
    private var businessType = 0
    private var categoryId = ""
    private var keyword = ""
    /**
     * Stays -1 until a page actually starts playing; player state changes are forwarded to this
     * page only.
     */
    private var currentPosition = -1

    override fun getLayoutId(): Int = R.layout.activity_tik_tok

    override fun initVar() {
        businessType = intent.getIntExtra("businessType", 0)
        categoryId = intent.getStringExtra("categoryId") ?: ""
        keyword = intent.getStringExtra("keyword") ?: ""
        intent.getParcelableArrayListExtra<VideoBean>("videoList")?.forEach {
            items.add(VideoMultiItem(1, it))
        }
    }

    override fun initView() {
        ImmersionBar.with(this).transparentStatusBar().init()
        // The view model continues paging for a category from this page; the default is 0.
        mViewModel.classifyPage = intent.getIntExtra("currentPage", 0)
        videoView = VideoView(this)
        videoView.setPlayerFactory(IjkPlayerFactory.create())
        videoView.setLooping(true)
        videoView.addOnStateChangeListener(object : BaseVideoView.SimpleOnStateChangeListener() {
            override fun onPlayStateChanged(playState: Int) {
                findTikTokView(currentPosition)?.onPlayStateChanged(playState)
            }
        })

        adapter = TikTokVideoAdapter(items, listOf(), true)
        adapter.setLikeListener(object : TikTokVideoAdapter.LikeListener {
            override fun onLikeStateChanged(isLiked: Boolean, position: Int) {
                // Items without a videoBean are ignored.
                val bean = items[position].videoBean ?: return
                // The server's answer replaces the like state and count, and only that one page is
                // redrawn.
                mViewModel.likeVideo(bean.id) {
                    bean.isLike = it.isLike
                    bean.likeNum = it.likeNum
                    adapter.notifyItemChanged(position)
                }
            }
        })
        adapter.setOnItemChildClickListener { _, view, position ->
            val bean = items[position].videoBean ?: return@setOnItemChildClickListener
            when (view.id) {
                R.id.fl_callshow, R.id.tv_call_show -> withRewardAd(AdUtil.callShowAdFirst) { setCallShow(bean) }
                R.id.fl_wallpaper, R.id.tv_wallpaper -> withRewardAd(AdUtil.wallpaperAdFirst) { setWallpaper(bean) }
                R.id.tv_ringtone -> withRewardAd(AdUtil.ringtoneAdFirst) { setRingtone(bean) }
                R.id.tv_share -> startActivity(
                    Intent.createChooser(
                        Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, bean.videoUrl), null
                    )
                )
                R.id.ll_Hottest -> startActivity(Intent(this, HottestVideoActivity::class.java))
                // Searches by the first label only; a video with no labels does nothing.
                R.id.tv_similar_video -> bean.labels?.firstOrNull()?.let { adapter.startKeywordSearch(it) }
            }
        }

        mDataBinding.viewPager.adapter = adapter
        mDataBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                startPlay(position)
                // For example, with 10 items, selecting index 8 or 9 calls loadMore. Each such
                // selection can ask again.
                if (position >= items.size - 2) {
                    loadMore()
                }
            }
        })
        // Jumps without animation to the page that was tapped in the previous list.
        mDataBinding.viewPager.setCurrentItem(intent.getIntExtra("videoIndex", 0), false)
        mDataBinding.ivBack.setOnClickListener { finish() }
    }

    override fun initDataObserver() {
        mViewModel.videos.observe(this) { videoList ->
            val start = items.size
            videoList.forEach { items.add(VideoMultiItem(1, it)) }
            adapter.notifyItemRangeInserted(start, videoList.size)
            // On the first batch into an empty list, play starts after layout, because the page
            // selected earlier had no item and returned early.
            if (start == 0 && items.isNotEmpty()) {
                mDataBinding.viewPager.post { startPlay(mDataBinding.viewPager.currentItem) }
            }
        }
    }

    override fun loadData() {
        // Fetches only when no list came in the intent; otherwise paging waits until the user
        // nears the end.
        if (items.isEmpty()) {
            loadMore()
        }
    }

    private fun loadMore() {
        when (businessType) {
            1, 4 -> mViewModel.getClassifyVideos(categoryId)
            2 -> mViewModel.searchVideo(keyword)
            3 -> mViewModel.getMyLikeVideo()
        }
    }

    private fun findTikTokView(position: Int): TikTokView? {
        // ViewPager2 keeps its internal RecyclerView as child 0, which is how a page's view holder
        // is reached.
        val recyclerView = mDataBinding.viewPager.getChildAt(0) as RecyclerView
        val holder = recyclerView.findViewHolderForAdapterPosition(position) as? BaseViewHolder ?: return null
        return holder.getViewOrNull(R.id.tiktok_View)
    }

    private fun startPlay(position: Int) {
        val bean = items.getOrNull(position)?.videoBean ?: return
        val tikTokView = findTikTokView(position)
        if (tikTokView == null) {
            // 页面还没有布局出来, 布局后再播放
            mDataBinding.viewPager.post { if (findTikTokView(position) != null) startPlay(position) }
            return
        }
        currentPosition = position
        // Stops the previous stream before the player is moved, so two pages never play at once.
        videoView.release()
        (videoView.parent as? android.view.ViewGroup)?.removeView(videoView)
        // The URL goes through PreloadManager, which can return a locally preloaded address
        // instead of the remote one.
        videoView.setUrl(PreloadManager.getInstance(this).getPlayUrl(bean.videoUrl))
        // Index 0 puts the video under the page's other views, so its buttons stay on top.
        tikTokView.addView(videoView, 0)
        videoView.start()
    }

    private fun withRewardAd(adFirst: Boolean, action: () -> Unit) {
        if (adFirst) {
            // The action runs only from the reward callback, so skipping the ad skips the action.
            loadRewardAd(onReward = action)
        } else {
            action()
        }
    }

    /**
     * 视频缓存到本地后回调文件路径
     */
    private fun withCacheFile(bean: VideoBean, action: (String) -> Unit) {
        // The loading dialog is closed on both success and failure, before the action runs.
        LoadingUtils.showLoadingDialog(this)
        launch {
            // Any download exception becomes null, which shows the failure toast.
            val path = runCatching {
                withContext(Dispatchers.IO) { PreloadManager.getInstance(this@TikTokActivity).download(bean.videoUrl).absolutePath }
            }.getOrNull()
            LoadingUtils.closeDialog()
            if (path == null) {
                Checks.showToast("视频下载失败，请稍后重试")
            } else {
                action(path)
            }
        }
    }

    private fun setCallShow(bean: VideoBean) {
        withCacheFile(bean) { path ->
            val intent = Intent(this, CallShowSetActivity::class.java)
            intent.putExtra("videoBean", bean)
            intent.putExtra("videoCachePath", path)
            startActivity(intent)
        }
    }

    private fun setWallpaper(bean: VideoBean) {
        withCacheFile(bean) { path ->
            mViewModel.saveWallpaperSettings(bean, path) {
                DialogHelper.showSettingsResultDialog(true, this, 2, it) {}
                // 还不是当前动态壁纸时打开系统预览, 由用户确认设置
                val service = ComponentName(this, VideoWallpaperService::class.java)
                // it is the save result. The system live-wallpaper preview opens only when saving
                // succeeded and this service is not already the active wallpaper.
                if (it && WallpaperManager.getInstance(this).wallpaperInfo?.component != service) {
                    startActivity(Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                        .putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, service))
                }
            }
        }
    }

    private fun setRingtone(bean: VideoBean) {
        withCacheFile(bean) { path ->
            mViewModel.saveRingtoneSettings(bean, path) {
                DialogHelper.showSettingsResultDialog(true, this, 3, it) {}
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses the shared player while the screen is hidden; onResume continues it.
        videoView.pause()
    }

    override fun onResume() {
        super.onResume()
        videoView.resume()
    }

    override fun onDestroy() {
        super.onDestroy()
        videoView.release()
    }
}

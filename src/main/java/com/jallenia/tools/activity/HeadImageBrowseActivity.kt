/*
 * Shows a swipeable pager of head images given by URL and lets the user share or download the
 * image on the page in view. start() packs the URL array, id array, starting index and flags into
 * an intent that initView() reads back. The adapter gets one fragment per URL in array order, so
 * pager positions match array indices, and share and download look up the URL by the pager's
 * current position. A download runs only from the reward-ad callback: FileDownloader writes the
 * file under a name built from the URL, and its listener shows a toast, closes the loading dialog
 * and, on success, runs a media scan on the saved file.
 */
package com.jallenia.tools.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.jallenia.tools.wallpaper.LoadingDialog
import java.io.File
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AdHelper
import unnamed.BaseActivity
import unnamed.BaseViewModel
import unnamed.DownloadConfig
import unnamed.FileDownloadListener
import unnamed.FileDownloader
import unnamed.HeadImageFragment
import unnamed.HeadPagerAdapter
import unnamed.MediaScanUtil
import unnamed.ShareHelper
import unnamed.ToolsIds
import unnamed.ToolsViewIds
import unnamed.WallpaperSetter
import unnamed.click

class HeadImageBrowseActivity : BaseActivity<BaseViewModel<*>>() {

    private lateinit var headPager: ViewPager2
    private var index: Int =0
    private var adapter: HeadPagerAdapter? = null
    private var loadingDialog: LoadingDialog? = null
    private var urlList : Array<String>? = null   //列表url地址数据
    private var urlIdList : Array<String>? = null  //列表id数据
    private var downloading : Boolean = false //是否正在下载中
    private var headType = 4  //头像类型
    private var isAd = false  //是否广告
    private var wxShare = false  //是否显示分享按钮
    private var currentIndex :Int =0

    companion object {
        /**
         * Opens the browser for result with request code 10100; index becomes the first page
         * shown, and urlIdList is read at the same position during a download, so it should be at
         * least as long as urlList.
         */
        fun start(activity: Activity,urlList: Array<String>, urlIdList: Array<String>,index:Int,isAd:Boolean, wxShare:Boolean) {
            val intent = Intent(activity, HeadImageBrowseActivity::class.java)
            intent.putExtra("GOTO_HEAD_INDEX_KEY",index)
            intent.putExtra("GOTO_HEAD_LIST_KEY",urlList)
            intent.putExtra("GOTO_HEAD_ID_LIST_KEY",urlIdList)
            intent.putExtra("GOTO_HEAD_IS_AD_KEY",isAd)
            intent.putExtra("GOTO_HEAD_WX_SHARE", wxShare)
            activity.startActivityForResult(intent, 10100)
        }
    }

    override fun getLayoutId(): Int =ToolsIds.activityHeadImageBrowse

    override fun initDataObserver() {

    }

    override fun initView() {
        FileDownloader.getInstance().attach(this)
        headPager = findViewById(ToolsViewIds.must_head_pager_vp2)
        loadingDialog = LoadingDialog(this)
        urlList = intent.getStringArrayExtra("GOTO_HEAD_LIST_KEY")
        urlIdList = intent.getStringArrayExtra("GOTO_HEAD_ID_LIST_KEY")
        index = intent.getIntExtra("GOTO_HEAD_INDEX_KEY", 0)
        headType = intent.getIntExtra("GOTO_HEAD_TYPE_KEY",4)
        isAd = intent.getBooleanExtra("GOTO_HEAD_IS_AD_KEY",false)
        wxShare = intent.getBooleanExtra("GOTO_HEAD_WX_SHARE", false)

        // currentIndex starts at the requested page and is then kept in step by the page callback
        // below.
        currentIndex = index

        adapter = HeadPagerAdapter(this)

        urlList?.let { urlList->
            for ((i, headUrl) in urlList.withIndex()) {
                // Each fragment is added with i and i * 10 as its second and third arguments, so
                // the third URL (i = 2) gets 2 and 20L.
                adapter?.addFragment(HeadImageFragment.newInstance(headUrl),i , (i * 10L))
            }
            // Keeps up to two pages on each side of the current one alive; with two or fewer URLs
            // the limit is the item count instead, e.g. 2 for two URLs.
            if (urlList.size > 2){
                headPager.offscreenPageLimit = 2
            }else{
                headPager.offscreenPageLimit = adapter!!.itemCount
            }
        }

        headPager.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentIndex = position
                // Posts a message with what = 1 and the page as arg1 to mHandler after 500 ms; a
                // fast run of swipes posts one message for every page passed.
                val message = mHandler.obtainMessage(1, position, 0)
                mHandler.sendMessageDelayed(message,500)
            }
        })

        // The adapter is set first so that assigning currentItem opens the pager on the requested
        // page rather than on page 0.
        headPager.adapter = adapter
        headPager.currentItem = index

        findViewById<View>(ToolsViewIds.must_head_back).setOnClickListener { this@HeadImageBrowseActivity.onBackPressed() }
        findViewById<View>(ToolsViewIds.must_head_share).visibility = if (wxShare) View.VISIBLE else View.GONE
        findViewById<View>(ToolsViewIds.must_head_share).setOnClickListener {
            // Reads the position from the pager at click time, so the URL shared is the one on
            // screen.
            val url = urlList!![headPager.currentItem]
            ShareHelper.share(this, url)
        }

        findViewById<View>(ToolsViewIds.must_but_download_any).click {
            // Cleared on every click so one download is allowed; the flag then stops a repeated
            // reward callback from starting a second download of the same tap.
            downloading = false
            AdHelper.showRewardAd(this, fun() {
                if (downloading) return
                downloading = true
                var outName = ""
                var started = false
                try {
                    try {
                        val position = headPager.currentItem
                        val url = urlList!![position]
                        val urlId = urlIdList!!.get(position)
                        // The file name comes from WallpaperSetter, and the URL's suffix, or
                        // ".jpg", is added to it further down.
                        outName = WallpaperSetter.getFileName(url)
                        var suffix: String = ".jpg"
                        try {
                            val urlStr = URL(url).path.substringAfterLast('/')
                            // The suffix runs from the first dot in the file name of the URL
                            // path, so "/img/a.b.png" gives ".b.png". A name with no dot makes
                            // substring(-1) throw, and ".jpg" is kept.
                            suffix = urlStr.substring(urlStr.indexOf("."))
                        } catch (_: Exception) {

                        }

                        outName += suffix
                        loadingDialog?.show()
                        FileDownloader.getInstance().download(
                            this, url, outName,
                            object: FileDownloadListener {
                                override fun onDownloadProgress(progress: Int) {
                                    // 进度回调，可选
                                }

                                // Toast and dialog are handled on the main thread through
                                // launch(Dispatchers.Main), while the media scan runs on the
                                // thread that delivers this callback, only if the file is found in
                                // DownloadConfig's download directory under outName.
                                override fun onDownloadComplete(success: Boolean) {
                                    launch(Dispatchers.Main) {
                                        showToast(if (success) "下载成功 SDcard/Download目录" else "您未开启储存权限，无法使用此功能")
                                        loadingDialog?.dismiss()
                                    }
                                    if (success) {
                                        try {
                                            val file = File(DownloadConfig.getInstance().getDownloadDir(), outName)
                                            if (file.exists()) {
                                                MediaScanUtil.scanFile(this@HeadImageBrowseActivity, file.absolutePath)
                                            }
                                        } catch (ignored: java.lang.Exception) {

                                        }
                                    }
                                }

                            }
                        )
                        // Reached only when download() returns without throwing, so the finally
                        // block leaves closing the dialog to the completion callback.
                        started = true

                    } catch (e: java.lang.Exception) {
                        // Any failure before the download starts, such as a missing id array or a
                        // position past its end, ends here with a toast instead of crashing.
                        e.printStackTrace()
                        showToast("URL下载异常")
                    }


                } finally {
                    // Runs as soon as download() returns or throws, so a URL error never leaves
                    // the dialog open; a started download closes it when it completes.
                    if (!started) loadingDialog?.dismiss()
                }
            })
        }
    }

    override fun getViewModelClass(): Class<BaseViewModel<*>> = BaseViewModel::class.java
}

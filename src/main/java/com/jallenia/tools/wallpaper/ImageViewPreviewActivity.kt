/*
 * Shows a swipeable preview of the images passed in the launch intent and lets the user apply the
 * current one as wallpaper. initView reads the intent extras, fills the shared images list through
 * PreviewPagerAdapter, positions the pager and wires the close, apply and page listeners. Tapping
 * apply goes through a reward ad before downloadWallpaper hands the current page's URL to
 * WallpaperSetter, with LoadingDialog covering the wait and a result dialog dismissed a second
 * after it appears. An interstitial is shown once per activity instance on resume unless the
 * intent's isAd flag was set.
 */
package com.jallenia.tools.wallpaper

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AdHelper
import unnamed.BaseActivity
import unnamed.BaseViewModel
import unnamed.DialogFactory
import kotlinx.coroutines.Dispatchers
import unnamed.R
import com.jallenia.base.util.MMKVUtil
import unnamed.ToolsIds
import unnamed.TrackingManager
import unnamed.WallpaperSetter
import unnamed.WallpaperType

class ImageViewPreviewActivity : BaseActivity<BaseViewModel<*>>() {

    /**
     * Backing list for the pager and the page counter; filled only by PreviewPagerAdapter's init,
     * so it stays empty when the intent carries no images.
     */
    val images = ArrayList<PreviewImageModel>()
    /**
     * Layout variant from the "type" extra, defaulting to 2; only 2 and 3 make the apply button
     * visible here.
     */
    private var displayType = 2
    private var loadingDialog: LoadingDialog? = null

    private var resultDialog: Dialog? = null
    /**
     * When true, onResume skips the interstitial; starts from the intent extra and becomes true
     * after the first interstitial.
     */
    private var isAd = false
    /**
     * Keeps the reward callback from starting more than one download per click.
     */
    private var isApplying = false
    override fun getViewModelClass(): Class<BaseViewModel<*>> {
        return BaseViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return ToolsIds.activity_image_preview
    }

    override fun initView() {
        // Activity tracking runs only once the stored agreement flag is true.
        if (MMKVUtil.get("is_accept_agreement", false) as Boolean) TrackingManager.getInstance().trackActivity(this)

        findViewById<ImageView>(R.id.iv_preview_icon).visibility = View.VISIBLE
        loadingDialog = LoadingDialog(this)

        displayType = intent.getIntExtra("type", 2)
        val list =
            intent.getParcelableArrayListExtra<PreviewImageModel>("list")
        isAd = intent.getBooleanExtra("isAd", false)
        // A missing or empty list leaves the pager without an adapter and images empty, so the
        // counter reads "1/0".
        if (list != null && list.size > 0) {
            findViewById<ViewPager>(R.id.view_pager).adapter = PreviewPagerAdapter(list)
            // Keeping every page alive means all images load up front and are never re-inflated
            // while swiping.
            findViewById<ViewPager>(R.id.view_pager).offscreenPageLimit = list.size

        }
        when (displayType) {
            2, 3 -> {
                findViewById<View>(R.id.btn_set_wallpaper).visibility = View.VISIBLE
            }
        }
        findViewById<View>(R.id.btn_set_wallpaper).setOnClickListener { view ->

            onDownloadClick(view)
        }


        // The counter is one-based and relies on images having been filled just above, e.g.
        // position 0 of 5 images shows "1/5".
        findViewById<TextView>(R.id.tv_page_index).text =
            (intent.getIntExtra("position", 0) + 1).toString() + "/" + images.size

        val position = intent.getIntExtra("position", 0)
        findViewById<ViewPager>(R.id.view_pager).currentItem = position
        // Posts message 1 with the page position as arg1 after 50 ms, the same message
        // onPageSelected sends for each later page.
        mHandler.sendMessageDelayed(mHandler.obtainMessage(1, position, 0), 50)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { view ->

            onCloseClick(view)

        }
        findViewById<ViewPager>(R.id.view_pager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Keeps the counter in step with swiping, e.g. landing on index 2 of 5 shows "3/5".
            override fun onPageSelected(position: Int) {
                findViewById<TextView>(R.id.tv_page_index).text =
                    (findViewById<ViewPager>(R.id.view_pager).currentItem + 1).toString() + "/" + images.size
                mHandler.sendMessageDelayed(mHandler.obtainMessage(1, position, 0), 50)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

    }

    override fun initDataObserver() {

    }

    /**
     * Dismisses whatever resultDialog holds one second later, so a dialog assigned in between
     * becomes the one dismissed.
     */
    private fun scheduleResultDismiss() {
        lifecycleScope.launch(Dispatchers.Default) {
            delay(1000L)
            withContext(Dispatchers.IO) {
                resultDialog?.dismiss()
            }
        }
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    private fun onDownloadClick(view: View) {

        // Reset on every click so each tap can start exactly one download from its reward
        // callback.
        isApplying = false

        AdHelper.showRewardAd(
            this@ImageViewPreviewActivity,
            {
                if (!isApplying) {
                    isApplying = true
                    downloadWallpaper(WallpaperType.DesktopWallpaper)
                }
            }
        )



    }

    private fun downloadWallpaper(target: WallpaperType) {
        try {

            loadingDialog?.showWithMessage("壁纸加载中...")

            // The URL comes from the page current when downloadWallpaper runs, which may be after
            // the reward ad rather than at the tap.
            WallpaperSetter
                .setDesktopImage(this, images.get(findViewById<ViewPager>(R.id.view_pager).currentItem).url, target) { downloadUrl: String ->

                    loadingDialog?.dismiss()

                    // Empty and non-empty downloadUrl both produce a result dialog, differing only
                    // in the flag passed to DialogFactory; both are skipped once the activity is
                    // finishing.
                    if (downloadUrl.isEmpty()) {
                        if (!isFinishing) {
                            resultDialog = DialogFactory.createResultDialog(this, true)
                            scheduleResultDismiss()
                        }
                    } else {
                        if (!isFinishing) {
                            resultDialog = DialogFactory.createResultDialog(this, false)
                            scheduleResultDismiss()
                        }
                    }
                }

        } catch (e: java.lang.Exception) {
            // Catches exceptions thrown while starting the request and closes the loading dialog
            // that was already shown.
            e.printStackTrace()
            showToast("URL下载异常")
            loadingDialog?.dismiss()

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 1102 with RESULT_OK produces feedback; other codes and results are
        // ignored.
        when (requestCode) {
            1102 -> {
                if (Activity.RESULT_OK == resultCode) {
                    showToast("设置动态壁纸成功")

                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // isAd is flipped before showing so any later resume, including one after the ad closes,
        // shows no further interstitial.
        if (!isAd) {
            isAd = true
            AdHelper.showInterstitial(this)
        }
    }

    /**
     * 滑动适配器
     */
    inner class PreviewPagerAdapter(list: ArrayList<PreviewImageModel>) : PagerAdapter() {

        /**
         * Appends the given list to the activity's images, which getCount and instantiateItem
         * read; a second adapter would add duplicates.
         */
        init {
            images.addAll(list)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {

            val itemView = LayoutInflater.from(this@ImageViewPreviewActivity)
                .inflate(ToolsIds.item_image_preview, null)
            val imageView = itemView.findViewById<ImageView>(R.id.iv_image)
            // The type is re-read from the intent for each page rather than taken from
            // displayType.
            val mType = intent.getIntExtra("type", 2)
            // Types 4 and 5 fill the whole page
            if ((mType == 4) || (mType == 5))
            {
                // Overrides the item's layout size with MATCH_PARENT and center-crops, so the
                // image fills the page and its edges may be clipped.
                val mParams = imageView.layoutParams
                mParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                mParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                imageView.layoutParams = mParams
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP

            }
            Glide.with(imageView)
                .load(images[position].url)
                .into(imageView)
            // The inflated page view itself is the key object, which isViewFromObject matches by
            // equality.
            container.addView(itemView)
            return itemView
        }

        override fun getCount(): Int {
            return images.size

        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeViewAt(position)

        }
    }
}

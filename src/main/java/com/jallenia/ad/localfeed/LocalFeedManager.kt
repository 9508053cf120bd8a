/*
 * Loads a local feed ad into a caller's container. Each call bumps a shared counter that
 * LocalAdConfig uses to decide whether to load at all. Otherwise an item view is inflated and
 * LocalAdRequest is asked for ad data using the app's project, channel, version and client. Its
 * callback fills in text, icon and the close handler, then passes the image URLs to
 * renderLocalFeed. The close icon opens a reason dialog whose options remove the ad through
 * DislikeAction, or open a suggestion dialog whose submit does the same.
 */
package com.jallenia.ad.localfeed

import android.app.Dialog
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.jallenia.ad.R
import com.jallenia.ad.SQAdManager
import com.jallenia.ad.config.LocalAdConfig
import com.jallenia.ad.config.LocalAdType
import com.jallenia.ad.listener.FeedAdListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object LocalFeedManager {

    /**
     * 本地信息流広告数量
     */
    private var feedCount: Int = 0

    /**
     * 锁对象
     */
    @Volatile
    var lock: Any = Any()

    /**
     * Reads the counter under lock. feedCount is private and only incrementCount changes it, so it
     * only grows, by one per loadLocalFeed call.
     */
    private fun getFeedCount(): Int{
        return synchronized(lock) {
            feedCount
        }
    }

    private fun incrementCount(){
        synchronized(lock) {
            feedCount ++
        }
    }

    /**
     * True only when the view's context is a FragmentActivity that is finishing; a view hosted in
     * any other context always reports false, so callers go ahead.
     */
    internal fun isOnDestroy(adContainer: View): Boolean{
        val context = adContainer.context
        return context is FragmentActivity && context.isFinishing
    }

    /**
     * Requires the view's layout params to be RelativeLayout.LayoutParams because of the cast. It
     * lifts the view by keyboardHeight pixels of bottom margin while the keyboard shows, and
     * resets the margin to 0 otherwise.
     */
    internal fun adjustLayoutForKeyboard(isKeyboardVisible: Boolean, view: TextView, keyboardHeight: Int) {
        if (isKeyboardVisible) {
            val params = view.layoutParams as RelativeLayout.LayoutParams
            params.bottomMargin = keyboardHeight
            view.layoutParams = params
        } else {
            val params = view.layoutParams as RelativeLayout.LayoutParams
            params.bottomMargin = 0
            view.layoutParams = params
        }
    }

    private fun showCloseDialog(activity: FragmentActivity, close: () -> Unit, suggestionCallBack: () -> Unit): Dialog {
        // 创建Dialog并设置自定义样式
        val dialog = Dialog(activity, R.style.FeedCloseDialogStyle)
        val dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_close_feed, null)
        // 设置点击事件
        val tv1 = dialogView.findViewById<TextView>(R.id.tv1)
        val tv2 = dialogView.findViewById<TextView>(R.id.tv2)
        val tv3 = dialogView.findViewById<TextView>(R.id.tv3)
        val tv4 = dialogView.findViewById<TextView>(R.id.tv4)
        val tv5 = dialogView.findViewById<TextView>(R.id.tv5)
        val tv6 = dialogView.findViewById<TextView>(R.id.tv6)
        val tv7 = dialogView.findViewById<TextView>(R.id.tv7)
        val tvSuggestion = dialogView.findViewById<TextView>(R.id.tv_suggestion)

        // Dismisses the dialog before running close, so the ad is removed after the dialog is
        // gone.
        tv1.setOnClickListener {
            dialog.dismiss()
            close()
        }
        // The other six reasons reuse the first one's handler, so every reason has the same effect
        // and no reason text is passed on.
        tv2.setOnClickListener {
            tv1.performClick()
        }
        tv3.setOnClickListener {
            tv1.performClick()
        }
        tv4.setOnClickListener {
            tv1.performClick()
        }
        tv5.setOnClickListener {
            tv1.performClick()
        }
        tv6.setOnClickListener {
            tv1.performClick()
        }
        tv7.setOnClickListener {
            tv1.performClick()
        }
        // Dismisses first, then opens the suggestion flow; the ad stays in place unless that flow
        // submits.
        tvSuggestion.setOnClickListener {
            dialog.dismiss()
            suggestionCallBack()
        }

        // 设置内容视图
        dialog.setContentView(dialogView)

        // 设置窗口参数，使宽度填满屏幕
        dialog.window?.apply {
            // Stretches the window to the screen width while its height follows the content.
            val params = attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes = params
        }
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.show()
        return dialog
    }

    private fun showSuggestionDialog(activity: FragmentActivity, close: () -> Unit): Dialog {
        // 创建Dialog并设置自定义样式
        val dialog = Dialog(activity, R.style.FeedSuggestionDialogStyle)
        val dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_other_suggestion, null)
        // 设置点击事件
        val ivClose = dialogView.findViewById<View>(R.id.iv_close)
        val tvSubmit = dialogView.findViewById<View>(R.id.tv_submit)
        val et = dialogView.findViewById<EditText>(R.id.et)
        val tvTip = dialogView.findViewById<TextView>(R.id.tv_tip)
        // Kept in one variable so both buttons can unregister exactly the instance that is added
        // before show.
        val layoutListener = SuggestionLayoutListener(dialogView, tvTip)

        // Closing by the icon only dismisses and unregisters; close is not called, so the ad stays
        // in its container.
        ivClose.setOnClickListener {
            dialog.dismiss()
            dialogView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)

        }
        // Submit removes the ad through close; the typed text is not read here.
        tvSubmit.setOnClickListener {
            dialog.dismiss()
            close()
            dialogView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        }
        et.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Switches the tip's background by input emptiness: typing one character selects
            // bg_button_radius, and deleting back to empty selects bg_button_radius_copy.
            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrEmpty()) {
                    tvTip.setBackgroundResource(R.drawable.bg_button_radius_copy)
                } else {
                    tvTip.setBackgroundResource(R.drawable.bg_button_radius)
                }
            }

        })

        // 设置内容视图
        dialog.setContentView(dialogView)

        // 设置窗口参数，使宽度填满屏幕并靠底部显示
        dialog.window?.apply {
            val params = attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            // Anchors the sheet at the bottom of the screen.
            params.gravity = Gravity.BOTTOM
            attributes = params

        }
        dialogView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.show()
        return dialog
    }
    /**
     * @param activity 传入的activity
     * @param adContainer 传入的容器
     * @param listener 监听器
     * @param showAfterRender 是否在加载后直接展示
     */
    fun loadLocalFeed(
        activity: FragmentActivity,
        adContainer: ViewGroup?,
        listener: FeedAdListener? = null,
        showAfterRender: Boolean = true
    ){
        // Counted before any check, so the count given to isNeedLoad includes this call: the first
        // call passes 1, and calls with a null container still advance it.
        incrementCount()
        /*是否拉取广告*/
        if(!LocalAdConfig.isNeedLoad(getFeedCount(),LocalAdType.FEED)){
            return
        }
        if(adContainer == null){
            return
        }
        // Request parameters are taken from the global SQAdManager config.
        val map = HashMap<String, String>()
        map["projectId"] = SQAdManager.adConfig.projectId
        map["channel"] = SQAdManager.adConfig.channel
        map["version"] = SQAdManager.adConfig.version
        map["appClient"] = SQAdManager.adConfig.appClient

        // Runs in the activity's lifecycleScope, so the work is cancelled once the activity is
        // destroyed.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            val view = LayoutInflater.from(activity).inflate(R.layout.item_local_feed_ad, null).apply {
                this.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            /*初始化广告view*/
            val adImage = view.findViewById<ImageView>(R.id.ad_image)
            val adTitle = view.findViewById<TextView>(R.id.ad_title)
            val adContent = view.findViewById<TextView>(R.id.ad_content)
            val adIcon = view.findViewById<ImageView>(R.id.ad_icon)
            // 关闭的按钮
            val ivCloseFeed = view.findViewById<ImageView>(R.id.iv_close_feed)
            val adImage2 = view.findViewById<ImageView>(R.id.ad_image_2)
            val adImage3 = view.findViewById<ImageView>(R.id.ad_image_3)

            // The callback receives the ad data; text is set directly, and the icon is loaded only
            // when iconUrl is non-empty.
            LocalAdRequest.request(map) {
                adTitle.text = it.adTitle
                adContent.text = it.adContent
                // 展示图标
                if (it.iconUrl.isNotEmpty()) {
                    Glide.with(adIcon).load(
                        it.iconUrl
                    ).fitCenter().into(adIcon)
                }
                // 关闭按钮点击事件
                ivCloseFeed.setOnClickListener {
                    // Re-checked at click time because the activity may be finishing by then.
                    if(isOnDestroy(adContainer)){ return@setOnClickListener }
                    // Each dialog gets its own DislikeAction; both clear adContainer and report
                    // onDislike to the same listener.
                    showCloseDialog(activity = activity, close = DislikeAction(adContainer, listener), suggestionCallBack = {
                        if(isOnDestroy(adContainer)){ return@showCloseDialog }
                        showSuggestionDialog(activity = activity, close = DislikeAction(adContainer, listener))
                    })
                }
                // 广告图片展示
                val url1 = it.imageUrlList.getOrNull(0)?.imageUrl
                // Only the first three images are used; missing entries give null URLs, which
                // renderLocalFeed skips.
                val url2 = it.imageUrlList.getOrNull(1)?.imageUrl
                val url3 = it.imageUrlList.getOrNull(2)?.imageUrl
                // A separate coroutine is needed because renderLocalFeed suspends and blocks on
                // image downloads.
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    renderLocalFeed(
                        url1, url2, url3,
                        adImage, adImage2, adImage3,
                        adContainer, view, showAfterRender,
                        listener
                    )
                }
            }
        }
    }

}

/*
 * Binds a two-type vertical video feed. Type 1 rows show a cover, the title or the title with
 * clickable label tags, the like state and counts, and action buttons whose icons switch to
 * reward-ad variants according to AdUtil flags. Type 2 rows host an express ad view. Each video
 * bind queues a preload of its URL with PreloadManager, and detaching the row removes that task
 * again. Like toggles go out through the optional LikeListener, and tapping a tag opens
 * TikTokActivity with that keyword.
 */
package unnamed

import android.content.Intent
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jallenia.base.ad.util.AdUtil
import com.jallenia.base.data.bean.VideoBean
import com.jallenia.base.data.model.VideoMultiItem
import com.jallenia.base.util.CommonUtil
import com.jallenia.base.util.ViewUtil
import com.jallenia.callshow.R
import com.jallenia.callshow.ui.video.ui.TikTokActivity
import com.jallenia.callshow.util.PackageUtil
import com.jallenia.callshow.util.cache.PreloadManager
import com.jallenia.callshow.view.video.TikTokView
import com.like.LikeButton
import com.like.OnLikeListener

/**
 * datas is kept so onViewDetachedFromWindow can look up items by position; showLabels chooses
 * between the plain title and the title with clickable tags.
 */
class TikTokVideoAdapter(
    private val datas: MutableList<VideoMultiItem>,private val hideViewIds: List<Int>,private val showLabels: Boolean)
    : BaseMultiItemQuickAdapter<VideoMultiItem, BaseViewHolder>(datas) {
    /**
     * While this is null, like toggles are not reported.
     */
    private var likeListener: LikeListener? = null
    interface LikeListener {
        /**
         * 视频是否被点赞
         * @param isLiked 是否点赞
         * @param position 位置
         */
        fun onLikeStateChanged(isLiked: Boolean, position: Int)
    }

    /**
     * Type 1 maps to the video layout and type 2 to the ad layout; convert switches on the same
     * two values.
     */
    init {

        addItemType(1, R.layout.video_item_tik_tok)
        addItemType(2, R.layout.video_item_ad)

        // tv_share is registered for child clicks, and shown in bindVideoItem, only while this
        // string is non-empty; otherwise the same ids are registered without it.
        if (!TextUtils.isEmpty("https://dashboard.example?appId=YOUR_APP_ID")) {

            addChildClickViewIds(
                R.id.tv_share,R.id.tv_ringtone,R.id.tv_lockscreen,R.id.tv_color_ringtone,R.id.ll_Hottest,
                R.id.fl_callshow, R.id.fl_wallpaper, R.id.tv_similar_video)
        }else{

            addChildClickViewIds(
                R.id.tv_ringtone,R.id.tv_lockscreen,R.id.tv_color_ringtone,R.id.ll_Hottest,
                R.id.fl_callshow, R.id.fl_wallpaper, R.id.tv_similar_video)
        }

    }

    fun getLikeListener(): LikeListener? {
        return likeListener
    }

    /**
     * 设置视频点赞回调
     * @param  likeListener 点赞回调
     */
    fun setLikeListener(likeListener: LikeListener?){

        this.likeListener =  likeListener
    }

    /**
     * 设置按钮样式
     */
    private fun applyCompoundDrawable(view: TextView,normal: Int,ad: Int){



        // The reward-ad icon is chosen when the AdUtil flag for this button is set. The fl_
        // buttons honor their flag only under isFortunecallshow, and any id not listed gets the
        // normal icon.
        val isShowAd: Boolean = when (view.id) {

            R.id.fl_callshow -> {
                if(PackageUtil.isFortunecallshow()){

                    AdUtil.callShowAdFirst
                }else{

                    false
                }
            }
            R.id.tv_call_show -> {

                AdUtil.callShowAdFirst
            }
            R.id.fl_wallpaper -> {
                if(PackageUtil.isFortunecallshow()){

                    AdUtil.wallpaperAdFirst
                }else{
                    false
                }
            }
            R.id.tv_wallpaper -> {

                AdUtil.wallpaperAdFirst
            }
            R.id.tv_ringtone -> {

                AdUtil.ringtoneAdFirst
            }
            else -> {
                false
            }
        }
        val drawable  = if (isShowAd) {
            ContextCompat.getDrawable(context, ad)
        } else {
            ContextCompat.getDrawable(context, normal)
        }

        // setCompoundDrawables draws with the drawable's own bounds, so they are set from its
        // minimum size here; a null drawable leaves that side empty.
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        // The ringtone icon always sits above its text; the other buttons put it above under
        // isFortunecallshow and to the left otherwise.
        if(view.id == R.id.tv_ringtone){
            view.setCompoundDrawables(null, drawable, null, null)
        }else{
            if(PackageUtil.isFortunecallshow()){
                view.setCompoundDrawables(null, drawable, null, null)
            }else{
                view.setCompoundDrawables(drawable, null, null, null)
            }

        }
    }

    private fun bindVideoItem(holder: BaseViewHolder, bean: VideoBean) {
        // This is read once per bind; the like callbacks below report this value, not the row's
        // position at the time of the tap.
        val position = holder.layoutPosition
        val tikTokView = holder.getView<TikTokView>(R.id.tiktok_View)
        val imageView = tikTokView.findViewById<ImageView>(R.id.iv_thumbnail)
        // The call-show and wallpaper views differ by package, and applyCompoundDrawable relies on
        // these exact ids to choose the ad flag and icon placement.
        val callShowButton = if (PackageUtil.isFortunecallshow()) {
            holder.getView<TextView>(R.id.fl_callshow)
        } else {
            holder.getView<TextView>(R.id.tv_call_show)
        }
        val wallpaperButton = if (PackageUtil.isFortunecallshow()) {
            holder.getView<TextView>(R.id.fl_wallpaper)
        } else {
            holder.getView<TextView>(R.id.tv_wallpaper)
        }
        val ringtoneButton = holder.getView<TextView>(R.id.tv_ringtone)
        val tv_share = holder.getView<View>(R.id.tv_share)

        tv_share.visibility = if(!TextUtils.isEmpty("https://dashboard.example?appId=YOUR_APP_ID")) View.VISIBLE else View.GONE
        // Under isLuckCallShow no icons are applied, so the buttons keep the drawables given by
        // the layout.
        if(PackageUtil.isFortunecallshow()){
            applyCompoundDrawable(callShowButton, R.drawable.icon_set_call_show,R.drawable.icon_reward_video_laidx)
            applyCompoundDrawable(wallpaperButton, R.drawable.icon_set_wallpaper,R.drawable.icon_reward_video_biz)
            applyCompoundDrawable(ringtoneButton, R.drawable.icon_video_ringtone,R.drawable.icon_reward_video_lins)

        }else if(PackageUtil.isLuckCallShow()){

        }else{
            applyCompoundDrawable(callShowButton, R.drawable.icon_set_call_show, R.drawable.icon_reward_video)
            applyCompoundDrawable(wallpaperButton, R.drawable.icon_set_wallpaper, R.drawable.icon_reward_video)
            applyCompoundDrawable(ringtoneButton, R.drawable.icon_video_ringtone, R.drawable.icon_ringtone_reward)
        }

        // 1.设置预加载
        PreloadManager.getInstance(context).addPreloadTask(bean.videoUrl, position)
        // bindLabelTitle also writes tv_title, so exactly one of the two branches sets the title.
        if (showLabels) {
            bindLabelTitle(holder,bean)
        }else{

            holder.setText(com.jallenia.ad.R.id.tv_title, bean.title)
        }
        Glide.with(context)
            .load(bean.coverImgUrl)
            .into(imageView)
        // 2.视频管理引用,每次绑定时都更新
        holder.itemView.tag = holder
        // The similar-video button is gone when labels is null or empty.
        holder.setGone(R.id.tv_similar_video, bean.labels == null || bean.labels!!.isEmpty())

        //点赞
        val btnLike = holder.getView<LikeButton>(R.id.btn_like)
        // This is set on every bind, because a recycled holder would otherwise show the previous
        // item's like state.
        btnLike.setLiked(bean.isLike)


        btnLike.setOnLikeListener(object : OnLikeListener{
            override fun liked(likeButton: LikeButton) {
                likeListener?.onLikeStateChanged(true,position)
            }

            override fun unLiked(likeButton: LikeButton) {

                likeListener?.onLikeStateChanged(false,position)
            }


        })

        //点赞数量
        val tv_like_num =  holder.getView<TextView>(R.id.tv_like_num)
        tv_like_num.setText(CommonUtil.getUnitNum(bean.likeNum))

        //播放量、排名



        val ll_Hottest =  holder.getView<LinearLayout>(R.id.ll_Hottest)

        // Reset first: a recycled row may still be visible from an earlier item, and it is shown
        // again only when heatValue is above zero.
        ll_Hottest.visibility = View.GONE
        if(bean.heatValue > 0){
            ll_Hottest.visibility = View.VISIBLE
            val tv_today_ranking=  holder.getView<TextView>(R.id.tv_today_ranking)
            tv_today_ranking.setText("今日最热来电秀No."+bean.heatValueRanking)

            val tv_play_count=  holder.getView<TextView>(R.id.tv_play_count)
            tv_play_count.setText("今日播放"+CommonUtil.getUnitNum(bean.heatValue))
        }

        // This runs last so these ids stay gone whatever the steps above set. An exception is only
        // printed, and it skips the remaining ids.
        try {

            //隐藏某些控件
            for (viewId in hideViewIds) {
                holder.setGone(viewId, true)
            }
        } catch (e: Exception) {

            e.printStackTrace()
        }


    }

    /**
     * Builds the title followed by at most two tags of the form "#label ". Each tag is bold, white
     * and not underlined, and opens a keyword search on tap. For title "Rain" and labels ["sea",
     * "sky"] the text is "Rain#sea #sky ", with spans over 4..9 and 9..14.
     */
    private fun bindLabelTitle(
        holder: BaseViewHolder,
        bean: VideoBean
    ) {
        val ssb = SpannableStringBuilder(bean.title)

        // 添加标签
        bean.labels?.let { labels ->
            if (labels.isNotEmpty()) {
                // 添加第一个标签
                val label1 = labels[0]
                // Start and end are read around the append, so the span covers the tag including
                // its trailing space.
                val len1Start = ssb.length
                ssb.append("#$label1 ")
                val len1End = ssb.length

                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge outside the
                // span.
                ssb.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            startKeywordSearch(label1)
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = context.resources.getColor(com.jallenia.ad.R.color.white) // 设置标签颜色
                            ds.isUnderlineText = false // 不显示下划线
                        }
                    },
                    len1Start,
                    len1End,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                //加粗
                ssb.setSpan(
                    StyleSpan(Typeface.BOLD),
                    len1Start,
                    len1End,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // 添加第二个标签（如果存在）
                if (labels.size > 1) {
                    // Labels past the second are ignored.
                    val label2 = labels[1]
                    val len2Start = ssb.length
                    ssb.append("#$label2 ")
                    val len2End = ssb.length

                    ssb.setSpan(
                        object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                startKeywordSearch(label2)
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                ds.color = context.resources.getColor(com.jallenia.ad.R.color.white)
                                ds.isUnderlineText = false
                            }
                        },
                        len2Start,
                        len2End,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    //加粗
                    ssb.setSpan(
                        StyleSpan(Typeface.BOLD),
                        len2Start,
                        len2End,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }

        // 更新文本内容并确保ClickableSpan能够正常工作
        val textView = holder.getView<TextView>(com.jallenia.ad.R.id.tv_title)
        // Without LinkMovementMethod the TextView does not pass taps to ClickableSpan, so the tags
        // would not react.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.text = ssb
    }

    /**
     * Only types 1 and 2 are handled; any other type binds nothing.
     */
    override fun convert(holder: BaseViewHolder, item: VideoMultiItem) {
        when (holder.itemViewType) {
            // A type 1 item must carry a videoBean; a null one throws here.
            1 -> bindVideoItem(holder, item.videoBean!!)
            2 -> {
                // 设置tag
                holder.itemView.tag = holder

                // When ad is null, the container is left untouched and keeps whatever it held
                // before.
                item.ad?.let { ad ->
                    val frameLayout = holder.getView<FrameLayout>(R.id.fl_main)
                    val expressAdView = ad.expressAdView
                    // A view can have only one parent. The ad view is therefore detached from any
                    // earlier container, and this container is cleared of a recycled row's
                    // previous ad, before it is added.
                    ViewUtil.removeFromParent(expressAdView)
                    frameLayout.removeAllViews()
                    frameLayout.addView(expressAdView)
                }
            }
        }
    }

    /**
     * 搜索关键字
     */
    fun startKeywordSearch(keyword: String) {
        // 跳转到搜索关键字
        val intent = Intent(context, TikTokActivity::class.java)
        // TikTokActivity receives businessType 2 together with the tapped keyword.
        intent.putExtra("businessType", 2)
        intent.putExtra("keyword", keyword)
        context.startActivity(intent)
    }

    /**
     * Pairs with addPreloadTask in bindVideoItem, so rows leaving the screen stop preloading.
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // 视图脱离窗口时取消预加载
        runCatching {
            // layoutPosition can be out of range here, for example -1. runCatching swallows the
            // resulting exception, and nothing is removed.
            datas[holder.layoutPosition].videoBean?.let {
                PreloadManager.getInstance(context).removePreloadTask(it.videoUrl)
            }
        }
    }
}

/*
 * Binds one row of the day's hottest ranking: rank number, title, today's play count and cover
 * image. The rows come from the list given at construction.
 */
package unnamed

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jallenia.base.data.bean.VideoBean
import com.jallenia.base.util.CommonUtil
import com.jallenia.callshow.R

/**
 * 今日最热来电秀榜单
 */
class HottestVideoAdapter(list: ArrayList<VideoBean>) :
    BaseQuickAdapter<VideoBean, BaseViewHolder>(R.layout.item_hottest_video, list) {

    override fun convert(holder: BaseViewHolder, item: VideoBean) {
        holder.setText(R.id.tv_ranking, item.heatValueRanking.toString())
        holder.setText(R.id.tv_title, item.title)
        // CommonUtil.getUnitNum shortens the heat value, and a fixed label goes in front of it.
        holder.setText(R.id.tv_play_count, "今日播放" + CommonUtil.getUnitNum(item.heatValue))
        Glide.with(context).load(item.coverImgUrl).into(holder.getView<ImageView>(R.id.iv_cover))
    }
}

/*
 * Binds each VideoBean to one item_top_list row by loading its coverImgUrl into iv_cover with
 * Glide. The rest of the row is left as its layout draws it.
 */
package unnamed

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jallenia.base.data.bean.VideoBean
import com.jallenia.callshow.R

/**
 * 视频封面列表(顶部榜单, 分类页)
 */
class TopListAdapter : BaseQuickAdapter<VideoBean, BaseViewHolder>(R.layout.item_top_list) {

    override fun convert(holder: BaseViewHolder, item: VideoBean) {
        // Glide cancels any earlier load into the same ImageView, so a recycled row does not show
        // the previous item's cover.
        Glide.with(context).load(item.coverImgUrl).into(holder.getView<ImageView>(R.id.iv_cover))
    }
}

/*
 * Shows each VideoBean's title and cover. In edit mode a select icon is visible, and its image
 * shows whether the item is in selectedSet.
 */
package unnamed

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jallenia.base.data.bean.VideoBean
import com.jallenia.callshow.R

/**
 * 设置历史列表; 编辑模式下点击选中/取消选中, 选中项在 selectedSet 中
 */
class HistorySettingAdapter(list: ArrayList<VideoBean>, var isEditMode: Boolean) :
    BaseQuickAdapter<VideoBean, BaseViewHolder>(R.layout.item_history_setting, list) {

    val selectedSet = HashSet<VideoBean>()

    fun toggleSelected(position: Int) {
        val item = getItem(position)
        // remove returns false when the item is absent, so one call both adds and removes.
        // Membership follows VideoBean equality.
        if (!selectedSet.remove(item)) selectedSet.add(item)
        notifyItemChanged(position)
    }

    override fun convert(holder: BaseViewHolder, item: VideoBean) {
        holder.setText(R.id.tv_title, item.title)
        Glide.with(context).load(item.coverImgUrl).into(holder.getView<ImageView>(R.id.iv_cover))
        // isEditMode is read only when a row is bound, so changing it needs a refresh of the rows.
        holder.setGone(R.id.iv_select, !isEditMode)
        holder.setImageResource(
            R.id.iv_select,
            if (selectedSet.contains(item)) R.drawable.icon_history_selected else R.drawable.icon_history_unselected
        )
    }
}

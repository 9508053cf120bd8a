/*
 * Binds each CurrentSettings to an item_current_settings row, with the title as text and the cover
 * URL loaded by Glide into iv_cover. Glide cancels any earlier load on a recycled row's ImageView
 * before it starts the new one.
 */
package unnamed

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jallenia.base.data.model.CurrentSettings
import com.jallenia.callshow.R

/**
 * 当前设置(来电秀/壁纸)列表
 */
class CurrentSettingsAdapter(settings: MutableList<CurrentSettings>) :
    BaseQuickAdapter<CurrentSettings, BaseViewHolder>(R.layout.item_current_settings, settings) {

    override fun convert(holder: BaseViewHolder, item: CurrentSettings) {
        holder.setText(R.id.tv_name, item.title)
        Glide.with(context).load(item.coverImgUrl).into(holder.getView<ImageView>(R.id.iv_cover))
    }
}

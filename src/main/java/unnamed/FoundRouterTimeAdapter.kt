/*
 * Each row shows name and percentText as given, while the bar gets percent converted by toInt. The
 * two come from separate fields, so the label is not derived from the bar value.
 */
package unnamed

import android.widget.ProgressBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jallenia.tools.adapter.FoundRouterTimeSpModel

/** The router brands' shares: name, a bar of the share and its label. */
class FoundRouterTimeAdapter : BaseQuickAdapter<FoundRouterTimeSpModel, BaseViewHolder>(R.layout.item_found_router_time) {
    override fun convert(holder: BaseViewHolder, item: FoundRouterTimeSpModel) {
        holder.setText(R.id.tv_name, item.name)
        holder.setText(R.id.tv_percent, item.percentText)
        holder.getView<ProgressBar>(R.id.pb_percent).progress = item.percent.toInt()
    }
}

/*
 * Binds each RouterSpModel's name and speed, with the rank taken as its position in the adapter
 * data plus one, looked up by equality on every bind.
 */
package unnamed

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class FoundRouterSpAdapter : BaseQuickAdapter<RouterSpModel, BaseViewHolder>(R.layout.item_found_router) {
    override fun convert(holder: BaseViewHolder, item: RouterSpModel) {
        holder.setText(R.id.tv_rank, (data.indexOf(item) + 1).toString())
        holder.setText(R.id.tv_name, item.name)
        holder.setText(R.id.tv_speed, item.speed)
    }
}

/*
 * Binds one FoundUserSpModel per row: the rank goes into the title view, and the name, download
 * and upload texts go into sbdt0, sbdt1 and sbdt2. FoundUserSpViewModel numbers ranks from "1", so
 * the first three rows of its list get the tag drawables.
 */
package unnamed

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jallenia.tools.adapter.FoundUserSpModel

class FoundUserSpAdapter : BaseQuickAdapter<FoundUserSpModel, BaseViewHolder>(R.layout.item_found_user) {
    override fun convert(holder: BaseViewHolder, item: FoundUserSpModel) {
        holder.setText(R.id.tool_item_title_tv, item.rank)
        holder.setText(R.id.sbdt0, item.name)
        holder.setText(R.id.sbdt1, item.download)
        holder.setText(R.id.sbdt2, item.upload)

        // rank also acts as a tag code. For "1", "2" and "3" the title text is made fully
        // transparent and a tag drawable is shown behind it. Other values get the layout's text
        // colour and no background, as a recycled row may carry a tag.
        when (item.rank) {
            "1" -> {
                holder.setTextColor(R.id.tool_item_title_tv, Color.parseColor("#00000000"))
                holder.setBackgroundResource(R.id.tool_item_title_tv, R.drawable.ic_tag_music)
            }
            "2" -> {
                holder.setTextColor(R.id.tool_item_title_tv, Color.parseColor("#00000000"))
                holder.setBackgroundResource(R.id.tool_item_title_tv, R.drawable.ic_tag_video)
            }
            "3" -> {
                holder.setTextColor(R.id.tool_item_title_tv, Color.parseColor("#00000000"))
                holder.setBackgroundResource(R.id.tool_item_title_tv, R.drawable.ic_tag_novel)
            }
            else -> {
                // Context.getColor needs API 23 or higher.
                holder.setTextColor(R.id.tool_item_title_tv, context.getColor(R.color.nettools_text))
                holder.setBackgroundResource(R.id.tool_item_title_tv, 0)
            }
        }
    }
}

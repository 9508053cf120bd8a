/*
 * Lists StarInfo items, each with a date and an icon looked up by name, and lets the user pick one
 * row at a time. Binding happens in onBindViewHolder instead of convert, so each row knows its
 * position. Tapping a row stores that position and rebinds every row, which clears the selected
 * state on all others. getSelectedItem returns the stored row, or null before any tap.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jallenia.tools.model.StarInfo

class StarListAdapter(private val list: ArrayList<StarInfo>) : BaseQuickAdapter<StarInfo, BaseViewHolder>(R.layout.item_star_info) {

    private var selectedPosition = -1

    override fun onBindViewHolder(holder: BaseViewHolder, @SuppressLint("RecyclerView") position: Int) {
        super.onBindViewHolder(holder, position)
        val starInfo = data[position]
        holder.setText(R.id.tv_date, starInfo.date)
        val iv = holder.getView<ImageView>(R.id.iv_star)
        val imageResource = StarIconHelper.getIconMap()[starInfo.name]
        imageResource?.let {
            iv.setImageResource(it)
        }

        holder.getView<View>(R.id.item_bg)
            .isSelected = position == selectedPosition

        holder.itemView.click {
            selectedPosition = position
            notifyDataSetChanged()
        }
    }

    fun getSelectedItem(): StarInfo? {
        return if (selectedPosition == -1) null else data[selectedPosition]
    }

    override fun convert(
        holder: BaseViewHolder,
        item: StarInfo
    ) {
        // Items are bound in onBindViewHolder
    }
}

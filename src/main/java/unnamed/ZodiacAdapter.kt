/*
 * Shows ZodiacItems in item_zodiac rows and tracks one selected list position. select rebinds
 * every row, and convert highlights the row at that position. For the flagged query grid, convert
 * also swaps in the item's alternate image. The names-only constructor gives every item image id
 * 0, so that grid shows text only.
 */
package unnamed

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jallenia.tools.R
import com.jallenia.tools.activity.ZodiacQueryActivity.ZodiacItem

/**
 * The twelve signs in a grid with one selected. The query screen gives signs with art (flagged: a
 * separate image for the selected one); the match screen gives plain names for the female or the male grid.
 */
class ZodiacAdapter(private val flagged: Boolean, list: ArrayList<ZodiacItem>) :
    BaseQuickAdapter<ZodiacItem, BaseViewHolder>(R.layout.item_zodiac, list) {

    /**
     * A list position into data, not an item; -1 means no selection.
     */
    private var selected = -1

    /**
     * Each name becomes an item with image id 0, which convert hides.
     */
    constructor(names: ArrayList<String>, female: Boolean) :
        this(false, names.mapTo(ArrayList()) { ZodiacItem(it, 0) })

    /** Selects [position]; -1 clears the selection. */
    fun select(position: Int) {
        selected = position
        // Rebinding every row removes the old highlight and draws the new one in a single pass.
        notifyDataSetChanged()
    }

    /** The selected sign's name, empty when none is selected. */
    fun getSelectedZodiac(): String = data.getOrNull(selected)?.name ?: ""

    override fun convert(holder: BaseViewHolder, item: ZodiacItem) {
        // The selection is matched by adapter position. Moving items in data without calling
        // select shifts it to another sign.
        val isSelected = holder.bindingAdapterPosition == selected
        holder.setText(R.id.tv_zodiac, item.name)
        // When flagged and selected with alterResId 7, the image is 7. When unselected, unflagged,
        // or alterResId is null or 0, the image is resId.
        val image = if (isSelected && flagged && item.alterResId != null && item.alterResId != 0) item.alterResId else item.resId
        // An image id of 0 hides the image view instead of loading an empty resource.
        holder.setGone(R.id.iv_zodiac, image == 0)
        if (image != 0) holder.setImageResource(R.id.iv_zodiac, image)
        // Color 0 is fully transparent, so a recycled row loses any earlier highlight.
        holder.itemView.setBackgroundColor(
            if (isSelected) ContextCompat.getColor(context, R.color.tools_selected) else 0
        )
    }
}

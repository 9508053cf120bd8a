/*
 * Binds each integer to the single text view and appends the month or day character, chosen by the
 * isMonth flag fixed at construction.
 */
package unnamed

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jallenia.tools.R

/** A picker column of numbers, shown as months ("3月") or days ("5日"). */
class NumberAdapter(list: MutableList<Int>, private val isMonth: Boolean) :
    BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_number, list) {

    override fun convert(holder: BaseViewHolder, item: Int) {
        holder.setText(R.id.tv_number, if (isMonth) "${item}月" else "${item}日")
    }
}

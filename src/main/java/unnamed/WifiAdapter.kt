/*
 * WifiItem holds two ready-made display strings. WifiAdapter writes each item's name and value
 * into tv_name and tv_value of the row layout passed at construction.
 */
package unnamed

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** One signal record: the network's name and its strength. */
data class WifiItem(val name: String, val value: String)

/** The signal records, in the item layout the screen passes. */
class WifiAdapter(layoutResId: Int, list: ArrayList<WifiItem>) : BaseQuickAdapter<WifiItem, BaseViewHolder>(layoutResId, list) {
    override fun convert(holder: BaseViewHolder, item: WifiItem) {
        // getViewOrNull lets a row layout lack either text view; that field is then skipped
        // instead of throwing.
        holder.getViewOrNull<TextView>(R.id.tv_name)?.text = item.name
        holder.getViewOrNull<TextView>(R.id.tv_value)?.text = item.value
    }
}

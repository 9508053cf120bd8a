/*
 * Binds scan results into a row layout and colours that the caller passes in.
 */
package unnamed

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jallenia.tools.model.ScanningInternetModel

/** The devices found by the LAN scan; this device (the one with a suffix) in [colorMyself]. */
class ScanningInternetAdapter(
    list: MutableList<ScanningInternetModel>,
    layoutResId: Int,
    private val styleType: Int,
    private val colorMyself: Int,
    private val colorOther: Int
) : BaseQuickAdapter<ScanningInternetModel, BaseViewHolder>(layoutResId, list) {

    override fun convert(holder: BaseViewHolder, item: ScanningInternetModel) {
        // A non-empty ipIcon suffix marks this device and selects colorMyself; every other row
        // uses colorOther.
        val color = if (item.ipIcon.isNotEmpty()) colorMyself else colorOther
        // getViewOrNull skips any view the given row layout lacks, so one adapter can serve
        // several layouts.
        holder.getViewOrNull<ImageView>(R.id.iv_icon)?.setImageResource(item.icon)
        holder.getViewOrNull<TextView>(R.id.tv_name)?.apply {
            // The suffix is appended directly after the name.
            text = item.ipName + item.ipIcon
            setTextColor(color)
        }
        holder.getViewOrNull<TextView>(R.id.tv_ip)?.text = item.ip
        holder.getViewOrNull<TextView>(R.id.tv_info)?.text = item.ipInfo
    }
}

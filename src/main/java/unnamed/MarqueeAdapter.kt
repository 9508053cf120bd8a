/*
 * Feeds the marquee view: each line is inflated from one item layout and then filled from the
 * model at the same position.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jallenia.startover_lib.repository.bean.RedPacketMarqueeModel
import com.stx.xmarqueeview.XMarqueeView
import com.stx.xmarqueeview.XMarqueeViewAdapter

/** The red-packet screen's marquee lines: avatar, name, how long ago. */
class MarqueeAdapter(private val context: Context, items: List<RedPacketMarqueeModel>) :
    XMarqueeViewAdapter<RedPacketMarqueeModel>(items) {

    /**
     * Inflated against the parent for its layout params, but not attached to it.
     */
    override fun onCreateView(parent: XMarqueeView): View =
        LayoutInflater.from(context).inflate(R.layout.item_red_packet_marquee, parent, false)

    override fun onBindView(parent: View, view: View, position: Int) {
        // mDatas is the list handed to the base constructor, and avatar is used as a drawable
        // resource id.
        val item = mDatas[position]
        view.findViewById<ImageView>(R.id.iv_avatar).setImageResource(item.avatar)
        view.findViewById<TextView>(R.id.tv_name).text = item.name
        view.findViewById<TextView>(R.id.tv_time).text = item.time
    }
}

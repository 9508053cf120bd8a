/*
 * Gives direct handles to every view of a large screen. These are a scrolling marquee, amount and
 * tip texts, seven day groups each with an icon and a label, count and action texts, a progress
 * bar and a RecyclerView. Each is resolved by id once, at construction, and the zero
 * observable-field count means code must set every value by hand. The seven day groups share one
 * naming pattern, so code that walks them in order has to list all seven fields explicitly, since
 * no array of them is kept.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.stx.xmarqueeview.XMarqueeView

/** Binding of layout activity_red_packet. */
class ActivityRedPacketBinding(bindingComponent: DataBindingComponent?, root: View) : ViewDataBinding(bindingComponent, root, 0) {
    @JvmField val back: ImageView = root.findViewById(R.id.back)
    @JvmField val rule: TextView = root.findViewById(R.id.rule)
    /**
     * The marquee is an XMarqueeView from the com.stx library. It needs its own adapter or items
     * from the caller before it scrolls anything.
     */
    @JvmField val marquee: XMarqueeView = root.findViewById(R.id.marquee)
    @JvmField val totalMoney: TextView = root.findViewById(R.id.totalMoney)
    @JvmField val expireTip: TextView = root.findViewById(R.id.expireTip)
    /**
     * This is the first day group. The LinearLayout, its icon and its label are separate fields,
     * so the container, image and text can be updated independently.
     */
    @JvmField val signDay1: LinearLayout = root.findViewById(R.id.signDay1)
    @JvmField val signDay1Icon: ImageView = root.findViewById(R.id.signDay1Icon)
    @JvmField val signDay1Label: TextView = root.findViewById(R.id.signDay1Label)
    @JvmField val signDay2: LinearLayout = root.findViewById(R.id.signDay2)
    @JvmField val signDay2Icon: ImageView = root.findViewById(R.id.signDay2Icon)
    @JvmField val signDay2Label: TextView = root.findViewById(R.id.signDay2Label)
    @JvmField val signDay3: LinearLayout = root.findViewById(R.id.signDay3)
    @JvmField val signDay3Icon: ImageView = root.findViewById(R.id.signDay3Icon)
    @JvmField val signDay3Label: TextView = root.findViewById(R.id.signDay3Label)
    @JvmField val signDay4: LinearLayout = root.findViewById(R.id.signDay4)
    @JvmField val signDay4Icon: ImageView = root.findViewById(R.id.signDay4Icon)
    @JvmField val signDay4Label: TextView = root.findViewById(R.id.signDay4Label)
    @JvmField val signDay5: LinearLayout = root.findViewById(R.id.signDay5)
    @JvmField val signDay5Icon: ImageView = root.findViewById(R.id.signDay5Icon)
    @JvmField val signDay5Label: TextView = root.findViewById(R.id.signDay5Label)
    @JvmField val signDay6: LinearLayout = root.findViewById(R.id.signDay6)
    @JvmField val signDay6Icon: ImageView = root.findViewById(R.id.signDay6Icon)
    @JvmField val signDay6Label: TextView = root.findViewById(R.id.signDay6Label)
    @JvmField val signDay7: LinearLayout = root.findViewById(R.id.signDay7)
    @JvmField val signDay7Icon: ImageView = root.findViewById(R.id.signDay7Icon)
    @JvmField val signDay7Label: TextView = root.findViewById(R.id.signDay7Label)
    @JvmField val remainCount: TextView = root.findViewById(R.id.remainCount)
    /**
     * Both earnButton and usedUpButton are TextViews found together. Which one is visible at a
     * time is up to the caller, since nothing here switches them.
     */
    @JvmField val earnButton: TextView = root.findViewById(R.id.earnButton)
    @JvmField val usedUpButton: TextView = root.findViewById(R.id.usedUpButton)
    /**
     * A plain ProgressBar, so its value must be set within the bar's max range by the caller.
     */
    @JvmField val withdrawProgress: ProgressBar = root.findViewById(R.id.withdrawProgress)
    @JvmField val withdrawTip: TextView = root.findViewById(R.id.withdrawTip)
    @JvmField val withdraw: TextView = root.findViewById(R.id.withdraw)
    /**
     * The reward list gets no layout manager or adapter here.
     */
    @JvmField val rewardList: RecyclerView = root.findViewById(R.id.rewardList)
}

/*
 * Binds one TextView named titleBar; unlike in the other screens, here that id is a TextView
 * rather than a RelativeLayout.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

/** Binding of layout activity_red_packet_rule. */
class ActivityRedPacketRuleBinding(bindingComponent: DataBindingComponent?, root: View) : ViewDataBinding(bindingComponent, root, 0) {
    @JvmField val titleBar: TextView = root.findViewById(R.id.titleBar)
}

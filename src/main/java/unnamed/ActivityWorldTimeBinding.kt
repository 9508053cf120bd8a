/*
 * Binds a status-bar spacer, a back icon and three clock TextViews. Each is looked up once under
 * the root while the binding is built.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

/** Binding of layout activity_world_time. */
class ActivityWorldTimeBinding(bindingComponent: DataBindingComponent?, root: View) : ViewDataBinding(bindingComponent, root, 0) {
    /**
     * Typed as a plain View, so its size is the only thing the caller adjusts, for example to
     * match the status bar height.
     */
    @JvmField val worldTimeStatusBar: View = root.findViewById(R.id.worldTimeStatusBar)
    @JvmField val worldTimeBackButton: ImageView = root.findViewById(R.id.worldTimeBackButton)
    @JvmField val chinaTimeText: TextView = root.findViewById(R.id.chinaTimeText)
    @JvmField val ukTimeText: TextView = root.findViewById(R.id.ukTimeText)
    @JvmField val usTimeText: TextView = root.findViewById(R.id.usTimeText)
}

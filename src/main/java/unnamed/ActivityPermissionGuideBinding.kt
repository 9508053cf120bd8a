/*
 * Holds one TextView from the inflated root, resolved once during construction, with nothing
 * data-bound.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

/** Binding of layout activity_permission_guide. */
class ActivityPermissionGuideBinding(bindingComponent: DataBindingComponent?, root: View) : ViewDataBinding(bindingComponent, root, 0) {
    @JvmField val tvTip: TextView = root.findViewById(R.id.tv_tip)
}

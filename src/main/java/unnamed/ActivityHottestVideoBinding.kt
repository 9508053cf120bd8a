/*
 * Holds one RecyclerView, found by id under the root when the binding is built, with no tracked
 * observable fields.
 */
package unnamed

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/** Binding of layout activity_hottest_video. */
class ActivityHottestVideoBinding(bindingComponent: DataBindingComponent?, root: View) : ViewDataBinding(bindingComponent, root, 0) {
    @JvmField val recyclerView: RecyclerView = root.findViewById(R.id.recycler_view)
}

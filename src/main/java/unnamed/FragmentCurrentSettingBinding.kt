/*
 * Looks up the two tab texts, their two indicator views and the list of fragment_current_setting
 * once, at construction. The binding observes no variables, so showing which tab is chosen is left
 * to the code that uses it.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/** Binding of layout fragment_current_setting. */
class FragmentCurrentSettingBinding(bindingComponent: DataBindingComponent?, root: View) : ViewDataBinding(bindingComponent, root, 0) {
    @JvmField val tabOne: TextView = root.findViewById(R.id.tab_one)
    @JvmField val tabTwo: TextView = root.findViewById(R.id.tab_two)
    @JvmField val viewIndicator1: View = root.findViewById(R.id.view_indicator1)
    @JvmField val viewIndicator2: View = root.findViewById(R.id.view_indicator2)
    @JvmField val recyclerView: RecyclerView = root.findViewById(R.id.recycler_view)
}

/*
 * Looks up the four views of fragment_classify once, when the binding is made, and exposes them as
 * public fields, so the layout must contain every id. 0 is passed as the count of observed
 * variables, so nothing here is bound to data.
 */
package unnamed

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout

/** Binding of layout fragment_classify. */
class FragmentClassifyBinding(bindingComponent: DataBindingComponent?, root: View) : ViewDataBinding(bindingComponent, root, 0) {
    @JvmField val stateBar: View = root.findViewById(R.id.stateBar)
    @JvmField val rcvTop: RecyclerView = root.findViewById(R.id.rcv_top)
    @JvmField val tabLayout: TabLayout = root.findViewById(R.id.tab_layout)
    @JvmField val viewPager: ViewPager2 = root.findViewById(R.id.view_pager)
}

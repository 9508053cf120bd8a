/*
 * Holds two view groups found under the same root. The horizontal group pairs a TabLayout with a
 * ViewPager2, and the vertical group holds an androidx ViewPager. Both are looked up at
 * construction, whichever one the caller then uses.
 */
package unnamed

import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout

/** Binding of layout activity_common_tab_view_page. */
class ActivityCommonTabViewPageBinding(bindingComponent: DataBindingComponent?, root: View) : ViewDataBinding(bindingComponent, root, 0) {
    @JvmField val mustHorizontalLayout: LinearLayout = root.findViewById(R.id.must_horizontal_layout)
    @JvmField val mustHorizontalTab: TabLayout = root.findViewById(R.id.must_horizontal_tab)
    @JvmField val mustHorizontalVp2: ViewPager2 = root.findViewById(R.id.must_horizontal_vp2)
    @JvmField val mustVerticalLayout: LinearLayout = root.findViewById(R.id.must_vertical_layout)
    /**
     * This is the older ViewPager, not ViewPager2, so it takes a PagerAdapter rather than a
     * RecyclerView adapter.
     */
    @JvmField val mustVerticalNoVp: ViewPager = root.findViewById(R.id.must_vertical_no_vp)
}

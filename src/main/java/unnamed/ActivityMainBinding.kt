/*
 * Binds a ViewPager2 and a TabLayout from the root. Linking the tabs to the pager's pages is left
 * to the code using this binding.
 */
package unnamed

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout

/** Binding of layout activity_main. */
class ActivityMainBinding(bindingComponent: DataBindingComponent?, root: View) : ViewDataBinding(bindingComponent, root, 0) {
    @JvmField val viewPager: ViewPager2 = root.findViewById(R.id.viewPager)
    @JvmField val tabLayout: TabLayout = root.findViewById(R.id.tabLayout)
}

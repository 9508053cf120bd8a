/*
 * Resolves a ViewPager2 and a back icon from the root. The pager's adapter and the icon's click
 * listener are set by the caller.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

/** Binding of layout activity_tik_tok. */
class ActivityTikTokBinding(bindingComponent: DataBindingComponent?, root: View) : ViewDataBinding(bindingComponent, root, 0) {
    @JvmField val viewPager: ViewPager2 = root.findViewById(R.id.view_pager)
    @JvmField val ivBack: ImageView = root.findViewById(R.id.iv_back)
}

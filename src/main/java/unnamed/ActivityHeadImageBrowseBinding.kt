/*
 * Gives typed access to a ViewPager2 and three controls from one inflated root. Each is found once
 * during construction and kept for the binding's lifetime.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.viewpager2.widget.ViewPager2

/** Binding of layout activity_head_image_browse. */
class ActivityHeadImageBrowseBinding(bindingComponent: DataBindingComponent?, root: View) : ViewDataBinding(bindingComponent, root, 0) {
    @JvmField val mustHeadPagerVp2: ViewPager2 = root.findViewById(R.id.must_head_pager_vp2)
    @JvmField val mustHeadBack: ImageView = root.findViewById(R.id.must_head_back)
    @JvmField val mustHeadShare: TextView = root.findViewById(R.id.must_head_share)
    /**
     * The download control is a TextView, not a Button, so taps on it need a click listener set by
     * the caller.
     */
    @JvmField val mustButDownloadAny: TextView = root.findViewById(R.id.must_but_download_any)
}

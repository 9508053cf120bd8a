/*
 * Data-binding holder for the splash loading layout that exposes its progress bar; it passes zero
 * observed local fields to the base class.
 */
package unnamed

import android.view.View
import android.widget.ProgressBar
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

/** Binding of layout include_splash_layout_loading. */
class IncludeSplashLayoutLoadingBinding(bindingComponent: DataBindingComponent?, root: View) : ViewDataBinding(bindingComponent, root, 0) {
    @JvmField val pbLaunchSplash: ProgressBar = root.findViewById(R.id.pb_launch_splash)
}

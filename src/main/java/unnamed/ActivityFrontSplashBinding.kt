/*
 * Binds a FrameLayout container and a nested binding built over the included layout_progress view.
 * The included layout's views are therefore reached through layoutProgress rather than from this
 * root.
 */
package unnamed

import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

/** Binding of layout activity_front_splash. */
class ActivityFrontSplashBinding(bindingComponent: DataBindingComponent?, root: View) : ViewDataBinding(bindingComponent, root, 0) {
    @JvmField val splashAdContainer: FrameLayout = root.findViewById(R.id.splash_ad_container)
    @JvmField val layoutProgress = IncludeSplashLayoutLoadingBinding(bindingComponent, root.findViewById(R.id.layout_progress))
}

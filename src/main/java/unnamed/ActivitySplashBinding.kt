/*
 * Binds one FrameLayout container from the root, found once during construction, for content added
 * at runtime.
 */
package unnamed

import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

/** Binding of layout activity_splash. */
class ActivitySplashBinding(bindingComponent: DataBindingComponent?, root: View) : ViewDataBinding(bindingComponent, root, 0) {
    @JvmField val splashContainer: FrameLayout = root.findViewById(R.id.splashContainer)
}

/*
 * Holds the views of a scanning screen: a top bar, a close icon, hint, status and count texts, a
 * Lottie animation and a RecyclerView. Each is found by id once during construction.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView

/** Binding of layout activity_scanning_internet. */
class ActivityScanningInternetBinding(bindingComponent: DataBindingComponent?, root: View) : ViewDataBinding(bindingComponent, root, 0) {
    /**
     * Typed as a plain View, so only generic View calls are available on it.
     */
    @JvmField val topBar: View = root.findViewById(R.id.topBar)
    @JvmField val closeButton: ImageView = root.findViewById(R.id.closeButton)
    @JvmField val scanHint: TextView = root.findViewById(R.id.scanHint)
    /**
     * A LottieAnimationView from the com.airbnb.lottie library; playing or stopping it is the
     * caller's job.
     */
    @JvmField val scanAnimation: LottieAnimationView = root.findViewById(R.id.scanAnimation)
    @JvmField val statusText: TextView = root.findViewById(R.id.statusText)
    @JvmField val countText: TextView = root.findViewById(R.id.countText)
    @JvmField val deviceList: RecyclerView = root.findViewById(R.id.deviceList)
}

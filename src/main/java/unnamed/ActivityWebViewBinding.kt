/*
 * Holds the title bar FrameLayout, a back icon, a title, a close icon and a LinearLayout. All are
 * resolved from the inflated root once, during construction.
 */
package unnamed

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

/** Binding of layout activity_web_view. */
class ActivityWebViewBinding(bindingComponent: DataBindingComponent?, root: View) : ViewDataBinding(bindingComponent, root, 0) {
    @JvmField val flTitleBar: FrameLayout = root.findViewById(R.id.fl_title_bar)
    @JvmField val ivSgadBack: ImageView = root.findViewById(R.id.iv_sgad_back)
    @JvmField val tvSgadTitle: TextView = root.findViewById(R.id.tv_sgad_title)
    @JvmField val ivWebClose: ImageView = root.findViewById(R.id.iv_web_close)
    /**
     * An empty LinearLayout: anything shown in it has to be added as a child by the caller.
     */
    @JvmField val llAdpage: LinearLayout = root.findViewById(R.id.ll_adpage)
}

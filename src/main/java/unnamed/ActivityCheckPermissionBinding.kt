/*
 * Exposes the title bar views, a FrameLayout and five status icons from one layout root, all
 * resolved by id during construction. The root must already be inflated from this layout, because
 * every lookup searches under it.
 */
package unnamed

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

/** Binding of layout activity_check_permission. */
class ActivityCheckPermissionBinding(bindingComponent: DataBindingComponent?, root: View) : ViewDataBinding(bindingComponent, root, 0) {
    @JvmField val titleBar: RelativeLayout = root.findViewById(R.id.title_bar)
    @JvmField val ivBack: ImageView = root.findViewById(R.id.iv_back)
    @JvmField val tvTitle: TextView = root.findViewById(R.id.tv_title)
    @JvmField val flLockscreen: FrameLayout = root.findViewById(R.id.fl_lockscreen)
    /**
     * This is the first of five status ImageViews. Each is kept as its own field, so code can set
     * one icon without touching the others.
     */
    @JvmField val ivStatusRuntime: ImageView = root.findViewById(R.id.iv_status_runtime)
    @JvmField val ivStatusFloatWindow: ImageView = root.findViewById(R.id.iv_status_float_window)
    @JvmField val ivStatusNotification: ImageView = root.findViewById(R.id.iv_status_notification)
    @JvmField val ivStatusWriteSettings: ImageView = root.findViewById(R.id.iv_status_write_settings)
    @JvmField val ivStatusBgStart: ImageView = root.findViewById(R.id.iv_status_bg_start)
}

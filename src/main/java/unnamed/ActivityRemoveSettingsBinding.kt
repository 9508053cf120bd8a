/*
 * Resolves the title bar views, a FrameLayout for video content and a remove Button. All are
 * looked up once from the root when the binding is constructed.
 */
package unnamed

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

/** Binding of layout activity_remove_settings. */
class ActivityRemoveSettingsBinding(bindingComponent: DataBindingComponent?, root: View) : ViewDataBinding(bindingComponent, root, 0) {
    @JvmField val titleBar: RelativeLayout = root.findViewById(R.id.title_bar)
    @JvmField val ivBack: ImageView = root.findViewById(R.id.iv_back)
    @JvmField val tvTitle: TextView = root.findViewById(R.id.tv_title)
    /**
     * An empty container: any video view placed in it must be added by the caller at runtime.
     */
    @JvmField val flVideoContainer: FrameLayout = root.findViewById(R.id.fl_video_container)
    @JvmField val btnRemove: Button = root.findViewById(R.id.btn_remove)
}

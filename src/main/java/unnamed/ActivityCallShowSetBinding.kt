/*
 * Gives typed handles to the views of one inflated layout root, each found by id once while the
 * binding is constructed. The zero passed to ViewDataBinding means no observable fields are
 * tracked, so these views change only through the code that holds the binding.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import xyz.doikki.videoplayer.player.VideoView

/** Binding of layout activity_call_show_set. */
class ActivityCallShowSetBinding(bindingComponent: DataBindingComponent?, root: View) : ViewDataBinding(bindingComponent, root, 0) {
    @JvmField val titleBar: RelativeLayout = root.findViewById(R.id.title_bar)
    @JvmField val ivBack: ImageView = root.findViewById(R.id.iv_back)
    @JvmField val tvTitle: TextView = root.findViewById(R.id.tv_title)
    /**
     * The player view is a VideoView from the xyz.doikki player library, looked up in the same way
     * as the plain widgets.
     */
    @JvmField val vd: VideoView = root.findViewById(R.id.vd)
    @JvmField val contactsSetEntry: TextView = root.findViewById(R.id.contacts_set_entry)
    @JvmField val tvSet: TextView = root.findViewById(R.id.tv_set)
}

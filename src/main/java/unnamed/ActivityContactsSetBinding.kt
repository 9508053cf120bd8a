/*
 * Resolves the title bar, a RecyclerView and a confirm text view from the inflated root, once, at
 * construction. No data-bound expressions are tracked, so callers fill the list and texts
 * themselves.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

/** Binding of layout activity_contacts_set. */
class ActivityContactsSetBinding(bindingComponent: DataBindingComponent?, root: View) : ViewDataBinding(bindingComponent, root, 0) {
    @JvmField val titleBar: RelativeLayout = root.findViewById(R.id.title_bar)
    @JvmField val ivBack: ImageView = root.findViewById(R.id.iv_back)
    @JvmField val tvTitle: TextView = root.findViewById(R.id.tv_title)
    /**
     * Only the view is found here. Its layout manager and adapter must be set by the caller before
     * it shows anything.
     */
    @JvmField val recyclerView: RecyclerView = root.findViewById(R.id.recycler_view)
    @JvmField val tvConfirm: TextView = root.findViewById(R.id.tv_confirm)
}

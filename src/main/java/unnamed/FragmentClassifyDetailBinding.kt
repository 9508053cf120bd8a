/*
 * Exposes the layout's single RecyclerView, looked up once at construction. Nothing is observed,
 * because the count passed to ViewDataBinding is 0.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

/** Binding of layout fragment_classify_detail. */
class FragmentClassifyDetailBinding(bindingComponent: DataBindingComponent?, root: View) : ViewDataBinding(bindingComponent, root, 0) {
    @JvmField val recyclerView: RecyclerView = root.findViewById(R.id.recycler_view)
}

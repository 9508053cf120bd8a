/*
 * Gives typed handles to the input EditText, the query and result views, and a copy control. The
 * copy control is a ShapeTextView from the com.allen library, so its shape styling comes from that
 * library's attributes. Every view is resolved once from the inflated root.
 */
package unnamed

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.allen.library.shape.ShapeTextView
import androidx.databinding.ViewDataBinding

/** Binding of layout activity_zip_code. */
class ActivityZipCodeBinding(bindingComponent: DataBindingComponent?, root: View) : ViewDataBinding(bindingComponent, root, 0) {
    @JvmField val mustBackAny: ImageView = root.findViewById(R.id.must_back_any)
    @JvmField val mustPostcodeEt: EditText = root.findViewById(R.id.must_postcode_et)
    @JvmField val mustQueryAny: TextView = root.findViewById(R.id.must_query_any)
    /**
     * The result views are resolved even while empty or hidden, so the caller can fill and reveal
     * them after a query.
     */
    @JvmField val mustResultAny: LinearLayout = root.findViewById(R.id.must_result_any)
    @JvmField val mustPostcodeTv: TextView = root.findViewById(R.id.must_postcode_tv)
    @JvmField val mustAddressTv: TextView = root.findViewById(R.id.must_address_tv)
    @JvmField val mustCopyStv: ShapeTextView = root.findViewById(R.id.must_copy_stv)
}

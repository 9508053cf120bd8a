/*
 * Binds a single Button from the root. Its click behaviour is attached by whoever holds the
 * binding.
 */
package unnamed

import android.view.View
import android.widget.Button
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding

/** Binding of layout activity_incoming_phone. */
class ActivityIncomingPhoneBinding(bindingComponent: DataBindingComponent?, root: View) : ViewDataBinding(bindingComponent, root, 0) {
    @JvmField val btnClose: Button = root.findViewById(R.id.btn_close)
}

/*
 * Wraps BaseDialog around one layout that is inflated on request. getContentView returns null
 * until setContentLayout runs, and each later call replaces the view.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes

/** A plain dialog showing one content layout. */
class CommonDialog(context: Context) : BaseDialog(context) {

    private var contentView: View? = null

    fun setContentLayout(@LayoutRes layoutRes: Int) {
        // With a null parent, the layout params on the XML root are ignored.
        contentView = LayoutInflater.from(context).inflate(layoutRes, null).also { setContentView(it) }
    }

    fun getContentView(): View? = contentView
}

/*
 * Holds the inflated body view in a field, so callers can find views in it after setContentLayout
 * has run.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes

/** A plain dialog whose body is one layout, inflated by [setContentLayout] and read back by [contentView]. */
open class BaseLibDialog(context: Context) : Dialog(context) {

    private var content: View? = null

    fun setContentLayout(@LayoutRes layoutId: Int) {
        content = LayoutInflater.from(context).inflate(layoutId, null)
        // Inflated with a null parent, so the layout's root layout params are not applied. A
        // second call replaces the previous body.
        setContentView(content!!)
    }

    /**
     * Returns null until setContentLayout has been called.
     */
    fun contentView(): View? = content
}

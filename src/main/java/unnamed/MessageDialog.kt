/*
 * A centered dialog on BaseDialog whose constructor sets the message layout, the default window
 * animation and the gravity. Its child views are looked up lazily on first use, after
 * setContentView has run. If a lookup finds nothing, the calls that use that view do nothing.
 */
package unnamed

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes

    class MessageDialog(context: Context, @StyleRes style: Int = ToolsStyles.dialog_style) : BaseDialog(context, style) {

        private val container by lazy { findViewById<ViewGroup>(ToolsViewIds.fl_container) }
        private val messageView by lazy { findViewById<TextView>(ToolsViewIds.tv_message) }
        private val closeView by lazy { findViewById<View>(ToolsViewIds.iv_close) }

        init {
            setContentView(ToolsIds.dialog_message)
            setWindowAnimation(DialogAnimation.defaultAnimation())
            setGravity(Gravity.CENTER)
        }

        private fun addContent(view: View) {
            container?.addView(view)
        }

        /**
         * Inflates with attachToRoot false so the container supplies the layout params, then adds
         * the view explicitly. Each call adds one more view. The close view dismisses only after
         * this method has run at least once.
         */
        fun setContentLayout(@LayoutRes layoutRes: Int) {
            val view = LayoutInflater.from(context).inflate(layoutRes, container, false)
            addContent(view)
            closeView?.singleClick {
                dismiss()
            }
        }

        fun setMessage(text: CharSequence?) {
            messageView?.text = text
        }
    }

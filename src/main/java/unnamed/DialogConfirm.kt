/*
 * Builds a new Dialog from dialog_confirm on every call and hands it to PopupActions.instance to
 * show. Both buttons close it through that same PopupActions.instance, and only confirm runs the
 * callback.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.TextView

/** Asks before claiming: cancel closes, confirm closes and calls back. */
class DialogConfirm private constructor() {

    fun showConfirmDialog(context: Context, cancelable: Boolean, message: String?, onConfirmListen: () -> Unit) {
        val dialog = Dialog(context)
        dialog.setContentView(R.layout.dialog_confirm)
        // With cancelable false, back and outside taps don't close the dialog, which leaves only
        // the two buttons.
        dialog.setCancelable(cancelable)
        dialog.findViewById<TextView>(R.id.tv_message).text = message ?: "确定领取补贴吗？"
        dialog.findViewById<View>(R.id.tv_cancel).setOnClickListener { PopupActions.instance.dismiss() }
        dialog.findViewById<View>(R.id.tv_confirm).setOnClickListener {
            PopupActions.instance.dismiss()
            onConfirmListen()
        }
        PopupActions.instance.show(dialog)
    }

    companion object {
        val instance by lazy { DialogConfirm() }
    }
}

package unnamed

import android.app.Dialog

/** Keeps the popup on screen, so that a screen's callbacks can close it. */
class PopupActions private constructor() {

    private var current: Dialog? = null

    fun show(dialog: Dialog) {
        current?.dismiss()
        current = dialog
        dialog.show()
    }

    fun dismiss() {
        current?.dismiss()
        current = null
    }

    companion object {
        val instance by lazy { PopupActions() }
    }
}

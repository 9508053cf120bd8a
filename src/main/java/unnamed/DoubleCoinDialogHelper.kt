/*
 * Each helper wraps one non-cancelable BaseLibDialog. Its text views and button are looked up once
 * at construction and may be null, in which case updating them does nothing. show fills the texts
 * and then opens the dialog; once set, the double button closes it before running its callback.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.TextView

/** The offer to double a reward: the coins won, and a button that asks for the double. */
class DoubleCoinDialogHelper(mContext: Context) {
    private val mDialog = BaseLibDialog(mContext).apply {
        setContentLayout(R.layout.dialog_double_coin)
        setCancelable(false)
    }
    private val amountText: TextView? = mDialog.contentView()?.findViewById(R.id.tv_coin)
    private val convertText: TextView? = mDialog.contentView()?.findViewById(R.id.tv_cash)
    private val doubleView: View? = mDialog.contentView()?.findViewById(R.id.btn_double)

    /** The double button closes the offer and calls [onDouble]. */
    fun setOnDoubleClick(onDouble: () -> Unit) {
        doubleView?.click {
            mDialog.dismiss()
            onDouble()
        }
    }

    fun show(money: Double, coins: Int, points: Int) {
        amountText?.text = points.toString()
        // For example, show(0.05, 500, 1000) shows "1000" above "500≈0.05元".
        convertText?.text = "$coins\u2248${money}元"
        mDialog.show()
    }

    fun dismiss() {
        mDialog.dismiss()
    }
}

/*
 * Builds a non-cancelable reward result dialog as soon as the helper is constructed. showResult
 * then fills it with the point and coin amounts, places an ad in its container, shows it and
 * starts pulsing the action button. Both buttons finish the host activity, and the close button
 * also dismisses the dialog first. The close button keeps the visibility the layout gives it until
 * enableAction makes it visible.
 */
package unnamed

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.TextView

class ResultDialogHelper(val mContext: BaseActivity<*>) {
    private lateinit var mDialog: BaseLibDialog
    private var amountText: TextView? = null
    private var convertText: TextView? = null
    private var actionView: View? = null
    private var container: ViewGroup? = null
    private val animatorSet: AnimatorSet by lazy { AnimatorSet() }
    private var closeView: View? = null

    init {
        initDialog()
    }

    private fun initDialog() {
        with(BaseLibDialog(mContext)) {
            setContentLayout(ToolsIds.ks_layout_read_reward_dialog)
            container = contentView()?.findViewById(R.id.container)
            actionView = contentView()?.findViewById(R.id.iv_reward_btn)
            amountText = contentView()?.findViewById(R.id.tv_coin)
            convertText = contentView()?.findViewById(R.id.tv_cash)
            closeView = contentView()?.findViewById(R.id.iv_close_btn)
            closeView?.click {
                dismiss()
                mContext.finish()
            }
            actionView?.click {
                mContext.finish()
            }
            // With cancel disabled, a back press does not dismiss the dialog, which leaves the two
            // buttons as the way out.
            setCancelable(false)
            mDialog = this
        }
    }

    /**
     * 缩放动画
     */
    private fun startScaleAnimation(view: View) {
        // Each axis goes 1 → 1.1 → 1 over 2000 ms with linear timing and repeats without end.
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.1f, 1f)
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.1f, 1f)
        scaleX.repeatCount = ObjectAnimator.INFINITE
        scaleY.repeatCount = ObjectAnimator.INFINITE
        animatorSet.playTogether(scaleX, scaleY)
        animatorSet.duration = 2000
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.start()
    }


    fun enableAction() {
        actionView?.isClickable = true
        actionView?.setBackgroundResource(R.drawable.bg_reward_btn)
        closeView?.visibility = View.VISIBLE
    }

    fun showResult(money: Double, coins: Int, points: Int) {
        container?.let {
            mContext.showAdInContainer(it)
        }
        amountText?.text = points.toString()
        // For example, 500 coins and money of 0.05 render as 500≈0.05元.
        convertText?.text = "$coins\u2248${money}元"
        mDialog.show()
        actionView?.let { startScaleAnimation(it) }
    }
}

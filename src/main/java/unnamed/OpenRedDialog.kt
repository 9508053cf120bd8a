/*
 * Shows a dialog with a formatted amount and three choices: close it, exit the hosting activity,
 * or watch a video. The reward callback of that video dismisses the dialog and then runs the
 * supplied action. The companion show builds the dialog with the activity's fragment manager. The
 * no-argument constructor leaves the activity null, so video preparation and the watch button do
 * nothing.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager

class OpenRedDialog : ThemedDialog {

    private var ratio = 0.0
    private var threshold = 0.0
    private var value = 0.0
    /**
     * Defaults to the no-op action, so invoking it never needs a null check.
     */
    private var onOpenRed: () -> Unit = EmptyAction
    private var activity: VideoActivity? = null

    override fun getTheme() = R.style.StandardAppDialog

    override fun setupViews(viewLayout: View, manager: FragmentManager) {
        viewLayout.findViewById<View>(R.id.closeButton).setOnClickListener {
            dismiss()
        }
        viewLayout.findViewById<TextView>(R.id.amountText).text = AmountFormatter.format(value)
        viewLayout.findViewById<View>(R.id.exitButton).setOnClickListener {
            dismiss()
            // Uses requireActivity rather than the stored field, so exiting still works when that
            // field is null.
            requireActivity().finish()
        }
        // Starts preparing the video during view setup, before the user can tap the watch button.
        activity?.prepareVideo()
        viewLayout.findViewById<View>(R.id.watchVideoButton).setOnClickListener {
            activity?.apply {
                // Inside apply, this is the activity, so the outer reference is needed to reach
                // the dialog's stored action; dismissal happens before the action runs.
                showVideo(true, onRewarded = {
                    dismiss()
                    this@OpenRedDialog.onOpenRed.invoke()
                })
            }
        }
    }

    companion object {
        fun show(
            activity: VideoActivity,
            ratio: Double,
            threshold: Double,
            value: Double,
            onOpenRed: () -> Unit
        ) {
            OpenRedDialog(
                activity = activity,
                ratio = ratio,
                threshold = threshold,
                value = value,
                openRed = onOpenRed

            ).show(activity.supportFragmentManager, OpenRedDialog::class.java.simpleName)
        }
    }

    @SuppressLint("ValidFragment")
    constructor(activity: VideoActivity, ratio: Double, threshold: Double, value: Double, openRed: () -> Unit) : super(
        // A configured layout of 0 or none falls back to the default layout
        AppSettings.current().openRedLayoutId()?.takeIf { it != 0 } ?: R.layout.LockScreenPill,
        activity.supportFragmentManager
    ) {
        // Stores the arguments only after the base constructor has received the layout and
        // fragment manager; setupViews reads them later.
        this.ratio = ratio
        this.threshold = threshold
        this.value = value
        this.onOpenRed = openRed
        this.activity = activity
    }

    /**
     * Fields keep their defaults here, so the amount shown is the formatted 0.0.
     */
    constructor() : super()
}

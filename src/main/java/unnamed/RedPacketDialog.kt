/*
 * A dialog fragment that shows red packet progress read from RedPacketRepository, plus a button
 * that plays a video ad through the host VideoAdActivity. When the ad is closed, it dismisses
 * itself and runs the callback it was given. The companion show method builds it and shows it
 * under the class's simple name.
 */
package unnamed

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import com.jallenia.startover_lib.repository.bean.SignBean

    class RedPacketDialog : BaseDialogFragment
    {

        private var activity: VideoAdActivity? = null
        private var total: Double = 0.0
        private var today: Double = 0.0
        private var progress: Double = 0.0
        private var whenOpenRedPacket: () -> Unit

        // The no-argument constructor the framework uses when it recreates the fragment. Here
        // activity stays null and the callback is empty, so the button does nothing after the
        // daily-limit check.
        constructor() : super() {
            whenOpenRedPacket = {}
        }

        constructor(
            activity: VideoAdActivity,
            total: Double,
            today: Double,
            progress: Double,
            whenOpenRedPacket: () -> Unit
        ) : super(
            // 未配置弹窗样式时使用默认样式
            if ((StyleSettings.settings().dialogStyle() ?: 0) == 0) {
                StartoverStyles.dialog_style
            } else {
                // This branch is reached only after the check saw a value that is neither null nor
                // 0. dialogStyle() is read twice, so it must return the same value both times.
                StyleSettings.settings().dialogStyle()!!
            },
            activity.supportFragmentManager
        ) {
            this.today = today
            this.total = total
            this.progress = progress
            this.whenOpenRedPacket = whenOpenRedPacket
            this.activity = activity
        }

        companion object {
            fun show(activity: VideoAdActivity, total: Double, today: Double, progress: Double, whenOpenRedPacket: () -> Unit) {
                val dialog = RedPacketDialog(activity, total, today, progress, whenOpenRedPacket)
                dialog.show(activity.supportFragmentManager, RedPacketDialog::class.java.simpleName)
            }
        }

        override fun onBindView(layout: View, manager: FragmentManager) {
            layout.findViewById<View>(StartoverIds.iv_close).setOnClickListener {
                this.dismiss()
            }
            val redPacketTitle = layout.findViewById<TextView>(StartoverIds.tv_progress)
            val progressBar = layout.findViewById<ProgressBar>(StartoverIds.pb_progress)
            val context = context
            val resources = context?.resources
            val string = resources?.getString(StartoverStrings.red_packet_progress)
            // Shows the remaining percentage. For example, a progress of 72.5 formats 27.5, while
            // the bar below gets the truncated value 72. The text is null if the context, the
            // resources or the format string is missing.
            redPacketTitle.text = if (context != null && resources != null && string != null) {
                String.format(string, RedPacketRepository.formatNumber(100.0 - RedPacketRepository.progress))
            } else {
                null
            }
            progressBar.progress = RedPacketRepository.progress.toInt()
            // Runs every time the view is bound, before any click.
            this.activity?.prepareVideo()

            layout.findViewById<View>(StartoverIds.bt_continue_must_any).click(2000) {
                val sign: SignBean? = RedPacketRepository.getSignBean(RedPacketRepository.today())
                // Daily limit: at 10 or more counts for today, a toast is shown and no ad plays. No
                // record for today counts as 0.
                if ((sign?.signCount ?: 0) >= 10){
                    Toast.makeText(this@RedPacketDialog.context, "\u5f53\u5929\u8d5a\u94b1\u6b21\u6570\u5df2\u7ecf\u7528\u5149\u4e86\uff0c\u8bf7\u660e\u5929\u518d\u6765~", Toast.LENGTH_SHORT).show()
                    return@click
                }

                // Closing the ad first dismisses the dialog, then calls whenOpenRedPacket. With no
                // activity, nothing happens.
                activity?.let {
                    it.showVideoAd(
                        true,
                        closeClick = {
                            dismiss()
                            whenOpenRedPacket()
                        }
                    )
                }


            }
        }


    }

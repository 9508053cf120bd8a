/*
 * Passes a fixed three-rule text to DialogManager.showRule, which builds and shows the popup.
 */
package unnamed

import android.content.Context

/** The sleep subsidy's rule popup. */
object DialogHelper {
    fun showRule(context: Context) {
        DialogManager.showRule(context, "1. 每天20:00后可领取一次睡觉补贴。\n2. 领取后可选择翻倍领取。\n3. 次日20:00后可再次领取。")
    }
}

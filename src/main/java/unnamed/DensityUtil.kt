/*
 * Converts through TypedValue.applyDimension using the app's display metrics, which are read on
 * each call. The Int forms round by adding 0.5 and truncating, so 10 dp at density 2.75 gives 27.5
 * and then 28.
 */
package unnamed

import android.util.TypedValue
import com.jallenia.base.util.Utils

/** dp and sp to pixels, on the app's display metrics. */
object DensityUtil {
    private val metrics get() = Utils.getApp().resources.displayMetrics

    fun dp2px(dp: Float): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics)

    fun dp2px(dp: Int): Int = (dp2px(dp.toFloat()) + 0.5f).toInt()

    /** [sp] scaled text size in pixels. */
    fun toPx(sp: Int): Int = (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), metrics) + 0.5f).toInt()
}

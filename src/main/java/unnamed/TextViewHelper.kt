/*
 * The size is given in sp, so it scales with the user's font-size setting, and the bold typeface
 * replaces any set in XML.
 */
package unnamed

import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView

object TextViewHelper {

    /**
     * 标题栏右侧文字按钮的样式: 14sp 加粗
     */
    fun applyStyle(textView: TextView) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        textView.typeface = Typeface.DEFAULT_BOLD
    }
}

package unnamed

import android.app.Dialog
import android.content.Context
import androidx.annotation.StyleRes

/**
 * Dialog base with no members of its own beyond Dialog.
 */
abstract class BaseDialog(context: Context, @StyleRes style: Int = 0) : Dialog(context, style)

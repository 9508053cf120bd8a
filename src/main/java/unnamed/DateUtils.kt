package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Dates of the red-packet sign-in screen. */
object DateUtils {

    /** Now, as the cash record shows it. */
    fun currentDate(): String = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date())

    /** The time of day of [time], as HH:mm:ss. */
    fun formatCountdown(time: Long): String = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date(time))
}

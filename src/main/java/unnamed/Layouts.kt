/*
 * Exposes the red-packet screen's layout id as a plain static field.
 */
package unnamed

/** Layouts of the red-packet sign-in screen and its dialogs and lists. */
object Layouts {
    @JvmField val activityRedPacket = R.layout.activity_red_packet
}

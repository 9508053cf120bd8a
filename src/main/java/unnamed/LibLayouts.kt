/*
 * Exposes the rule screen's layout id as a plain static field.
 */
package unnamed

/** Layouts of the red-packet library's rule screen. */
object LibLayouts {
    @JvmField val redPacketRule = R.layout.activity_red_packet_rule
}

/*
 * Exposes the main and rule screen layout ids as static fields.
 */
package unnamed

/** Layout ids of the red-packet sign-in screens, read by com.jallenia.sign_utils.DataBinderMapperImpl. */
object RedPacketIds {
    @JvmField val activityRedPacket = R.layout.activity_red_packet
    @JvmField val activityRedPacketRule = R.layout.activity_red_packet_rule
}

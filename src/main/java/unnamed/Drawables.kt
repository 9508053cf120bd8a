/*
 * Holds drawable resource IDs, which are ints rather than Drawables, as @JvmField properties. Java
 * code reads them as static fields on Drawables without getters. The values are copied from R when
 * Drawables is first used.
 */
package unnamed

/** Drawables of the red-packet screens, named as the code reads them. */
object Drawables {
    /**
     * The avatars are numbered 1 to 27 with no gaps; adding one needs a drawable and a field with
     * the next number.
     */
    @JvmField val avatar1 = R.drawable.avatar1
    @JvmField val avatar2 = R.drawable.avatar2
    @JvmField val avatar3 = R.drawable.avatar3
    @JvmField val avatar4 = R.drawable.avatar4
    @JvmField val avatar5 = R.drawable.avatar5
    @JvmField val avatar6 = R.drawable.avatar6
    @JvmField val avatar7 = R.drawable.avatar7
    @JvmField val avatar8 = R.drawable.avatar8
    @JvmField val avatar9 = R.drawable.avatar9
    @JvmField val avatar10 = R.drawable.avatar10
    @JvmField val avatar11 = R.drawable.avatar11
    @JvmField val avatar12 = R.drawable.avatar12
    @JvmField val avatar13 = R.drawable.avatar13
    @JvmField val avatar14 = R.drawable.avatar14
    @JvmField val avatar15 = R.drawable.avatar15
    @JvmField val avatar16 = R.drawable.avatar16
    @JvmField val avatar17 = R.drawable.avatar17
    @JvmField val avatar18 = R.drawable.avatar18
    @JvmField val avatar19 = R.drawable.avatar19
    @JvmField val avatar20 = R.drawable.avatar20
    @JvmField val avatar21 = R.drawable.avatar21
    @JvmField val avatar22 = R.drawable.avatar22
    @JvmField val avatar23 = R.drawable.avatar23
    @JvmField val avatar24 = R.drawable.avatar24
    @JvmField val avatar25 = R.drawable.avatar25
    @JvmField val avatar26 = R.drawable.avatar26
    @JvmField val avatar27 = R.drawable.avatar27
    @JvmField val signed = R.drawable.signed
    @JvmField val bg_action_button = R.drawable.bg_action_button
    // the network tools screens
    @JvmField val bg_finished = R.drawable.bg_finished
    @JvmField val bg_scanning = R.drawable.bg_scanning
    @JvmField val ic_checking = R.drawable.ic_checking
    @JvmField val ic_risk = R.drawable.ic_risk
    @JvmField val ic_safe = R.drawable.ic_safe
    @JvmField val icon_test_net_bg = R.drawable.icon_test_net_bg
    @JvmField val icon_test_net_indicator = R.drawable.icon_test_net_indicator
}

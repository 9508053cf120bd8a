/*
 * Exposes the rule screen's title-bar view id as a static field.
 */
package unnamed

/** View ids of the red-packet library's rule screen. */
object LibIds {
    @JvmField val titleBar = R.id.titleBar
}

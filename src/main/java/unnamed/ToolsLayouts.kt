/*
 * Copies two generated layout ids into static fields through @JvmField, so Java callers read them
 * as plain fields.
 */
package unnamed

/** Layouts of the tool screens, named as the screens read them. */
object ToolsLayouts {
    @JvmField val activity_character_test_result = R.layout.activity_character_test_result
    // the wifi screens
    @JvmField val activity_wifi_analysis = R.layout.activity_wifi_analysis
}

/*
 * Returns two fixed strings, so every caller gets the same project and client ids.
 */
package unnamed

/**
 * The app's identity on the tool pages' links (the values SummaryTipsDetailActivity's link carries).
 * Not com.jallenia.base.manager.AppInfo, the ad module's app facts.
 */
object AppInfo {
    fun getProjectId(): String = "3"

    fun getAppClient(): String = "10003"
}

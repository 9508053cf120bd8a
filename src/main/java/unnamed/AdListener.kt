/*
 * Receives the start-up callbacks from AdHelper, with one method for each step it reports.
 */
package unnamed

/**
 * [AdHelper] 启动各步骤的回调
 */
interface AdListener {
    /** 需要先同意隐私协议，由应用展示 */
    fun showPrivacy()

    fun onSdkReady()

    fun onUmengReady()

    fun onInitFinished()
}

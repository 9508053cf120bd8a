// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk, not served on Maven Central): only the members the
// project calls. Its ads "load" a plain placeholder view and report load, render, show, click, close and reward
// through the SDK's own callbacks, posted on the main looper, so that the project's own ad logic runs.
package com.bytedance.sdk.openadsdk

import android.content.Context
import android.os.Handler
import android.os.Looper

object TTAdSdk {
    /** Set only by tests: when not 0, every load fails with this error code. */
    @JvmStatic
    var loadErrorCode: Int = 0

    /** The eCPM (yuan per thousand shows) that every loaded ad carries. */
    @JvmStatic
    var ecpm: String = "12.5"

    private var config: TTAdConfig? = null
    internal val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun init(context: Context, config: TTAdConfig) {
        this.config = config
    }

    @JvmStatic
    fun getAdManager(): TTAdManager = TTAdManager
}

class TTAdConfig private constructor(val appId: String, val appName: String) {
    class Builder {
        private var appId = ""
        private var appName = ""
        fun appId(appId: String) = apply { this.appId = appId }
        fun appName(appName: String) = apply { this.appName = appName }
        fun build() = TTAdConfig(appId, appName)
    }
}

object TTAdManager {
    fun createAdNative(context: Context): TTAdNative = TTAdNative(context)
}

object TTAdConstant {
    const val VERTICAL = 1
}

class CSJAdError(val code: Int, val msg: String) {
    override fun toString() = "CSJAdError(code=$code, msg=$msg)"
}

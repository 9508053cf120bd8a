// Part of the Pangle ad SDK stand-in (see TTAdSdk.kt): a splash ad that shows a full-size placeholder in the given
// container with a "跳过" (skip) button, reports its show, and closes itself after COUNT_DOWN_MILLIS.
package com.bytedance.sdk.openadsdk

import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager
import com.bytedance.sdk.openadsdk.mediation.manager.newMediationManager

internal class StandInSplashAd(ecpm: String) : CSJSplashAd {
    private val manager = newMediationManager(ecpm)
    private var listener: CSJSplashAd.SplashAdListener? = null
    private var closed = false

    override fun getMediationManager(): MediationBaseManager = manager

    override fun setSplashAdListener(listener: CSJSplashAd.SplashAdListener) {
        this.listener = listener
    }

    private fun close(type: Int) {
        if (closed) return
        closed = true
        listener?.onSplashAdClose(this, type)
    }

    override fun showSplashView(container: ViewGroup) {
        TTAdSdk.mainHandler.post {
            val view = AdPlaceholder.view(container.context, ViewGroup.LayoutParams.MATCH_PARENT) {
                manager.shown()
                listener?.onSplashAdShow(this)
                TTAdSdk.mainHandler.postDelayed({ close(3) }, COUNT_DOWN_MILLIS)
            }
            view.setOnClickListener { listener?.onSplashAdClick(this) }
            AdPlaceholder.button(view, "跳过") { close(1) }
            container.addView(view)
        }
    }

    companion object {
        const val COUNT_DOWN_MILLIS = 5_000L
    }
}

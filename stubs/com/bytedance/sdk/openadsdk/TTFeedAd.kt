// Part of the Pangle ad SDK stand-in (see TTAdSdk.kt): a feed ad. render() reports a rendered placeholder view; it
// reports its show once the view is on screen, a click on it, and a dislike through its "×".
package com.bytedance.sdk.openadsdk

import android.app.Activity
import android.content.Context
import android.view.View
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager
import com.bytedance.sdk.openadsdk.mediation.manager.newMediationManager

interface TTAdDislike {
    interface DislikeInteractionCallback {
        fun onShow()
        fun onSelected(position: Int, value: String?, enforce: Boolean)
        fun onCancel()
    }
}

class TTFeedAd internal constructor(context: Context, ecpm: String) {
    val mediationManager: MediationBaseManager = newMediationManager(ecpm)
    private var renderListener: MediationExpressRenderListener? = null
    private var dislikeCallback: TTAdDislike.DislikeInteractionCallback? = null

    val adView: View = AdPlaceholder.view(context, (context.resources.displayMetrics.density * 120).toInt()) {
        mediationManager.shown()
        renderListener?.onAdShow()
    }.also { view ->
        view.setOnClickListener { renderListener?.onAdClick() }
        // onSelected follows onShow at once; the SDK first shows its dislike dialog for the user
        // to pick a reason.
        AdPlaceholder.button(view, "×") {
            dislikeCallback?.onShow()
            dislikeCallback?.onSelected(0, "不感兴趣", false)
        }
    }

    fun setExpressRenderListener(listener: MediationExpressRenderListener) {
        renderListener = listener
    }

    fun setDislikeCallback(activity: Activity, callback: TTAdDislike.DislikeInteractionCallback) {
        dislikeCallback = callback
    }

    fun render() {
        TTAdSdk.mainHandler.post {
            renderListener?.onRenderSuccess(adView, adView.width.toFloat(), adView.height.toFloat(), true)
        }
    }

    fun destroy() {
        renderListener = null
        dislikeCallback = null
        mediationManager.destroy()
    }
}

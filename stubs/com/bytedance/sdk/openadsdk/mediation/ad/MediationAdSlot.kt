// Stand-in for the Pangle ad SDK's mediation slot options (see ../../TTAdSdk.kt); the options change nothing here.
package com.bytedance.sdk.openadsdk.mediation.ad

import android.view.View

class MediationAdSlot private constructor() {
    class Builder {
        fun setMuted(muted: Boolean) = this
        fun setVolume(volume: Float) = this
        fun setBidNotify(notify: Boolean) = this
        fun setSplashShakeButton(show: Boolean) = this
        fun setSplashPreLoad(preload: Boolean) = this
        fun build() = MediationAdSlot()
    }
}

interface MediationExpressRenderListener {
    fun onAdClick()
    fun onAdShow()
    fun onRenderFail(view: View, msg: String, code: Int)
    fun onRenderSuccess(view: View, width: Float, height: Float, isExpress: Boolean)
}

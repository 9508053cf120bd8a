// Stand-in for the Pangle ad SDK's AdSlot (see TTAdSdk.kt): the request of one ad placement.
package com.bytedance.sdk.openadsdk

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot

class AdSlot private constructor(val codeId: String, val adCount: Int) {
    class Builder {
        private var codeId = ""
        private var adCount = 1
        fun setCodeId(codeId: String) = apply { this.codeId = codeId }
        /**
         * Ignored, like the three setters below; the SDK's AdSlot keeps their values.
         */
        fun setImageAcceptedSize(width: Int, height: Int) = this
        fun setExpressViewAcceptedSize(width: Float, height: Float) = this
        fun setAdCount(count: Int) = apply { adCount = count }
        fun setOrientation(orientation: Int) = this
        fun setMediationAdSlot(slot: MediationAdSlot) = this
        fun build() = AdSlot(codeId, adCount)
    }
}

// Stand-in for the Pangle ad SDK's mediation manager of one loaded ad (see ../../TTAdSdk.kt): its eCPM before and
// after the show, and whether it can still be shown.
package com.bytedance.sdk.openadsdk.mediation.manager

class MediationAdEcpmInfo(val sdkName: String, val ecpm: String) {
    override fun toString() = "MediationAdEcpmInfo(sdkName=$sdkName, ecpm=$ecpm)"
}

class MediationBaseManager internal constructor(ecpm: String) {
    val bestEcpm: MediationAdEcpmInfo? = MediationAdEcpmInfo("pangle", ecpm)

    /** Known once the ad has been shown. */
    var showEcpm: MediationAdEcpmInfo? = null
        private set

    var isReady: Boolean = true
        private set

    internal fun shown() {
        showEcpm = bestEcpm
        isReady = false
    }

    fun destroy() {
        isReady = false
    }
}

internal fun newMediationManager(ecpm: String) = MediationBaseManager(ecpm)

/*
 * Bundles the host app's identity, flags and ad slot ids into a bg. The arguments are reordered on
 * the way: appName, channel, appVersionName, appVersionCode and appId go first in that order, a
 * fixed empty string fills the sixth slot, and the rest follow unchanged.
 */
package unnamed

import com.bytedance.novel.proguard.bg

class NovelAppConfig constructor(
    appId: String,
    appName: String,
    appVersionName: String,
    appVersionCode: Int,
    channel: String,
    debug: Boolean,
    test: Boolean,
    siteId: String,
    preAdCodeId: String,
    midAdCodeId: String,
    endAdCodeId: String,
    excitingAdCodeId: String,
    interstitialCodeId: String,
    bannerAdCodeId: String,
    novelVersion: String,
    jsonFileName: String
) : bg(
    appName,
    channel,
    appVersionName,
    appVersionCode,
    appId,
    "",
    debug,
    test,
    siteId,
    preAdCodeId,
    midAdCodeId,
    endAdCodeId,
    excitingAdCodeId,
    interstitialCodeId,
    bannerAdCodeId,
    novelVersion,
    jsonFileName
)

/*
 * Builds the AdConfig that the ad layer is set up with. Channel, version, project and client come
 * from AppInfo, the debug flags and keys come from AppSettings, the agreement flag comes from
 * stored key-value data, and the user id comes through UserIdProvider. createAdConfig reads these
 * through the class's own getters, so changing a getter changes both its direct answer and the
 * built config.
 */
package unnamed

import android.content.Context
import com.jallenia.ad.config.AdConfig
import com.jallenia.ad.config.FeedAdConfig
import com.jallenia.ad.config.FullAdConfig
import com.jallenia.ad.config.InterstitialAdConfig
import com.jallenia.ad.config.RewardVideoAdConfig
import com.jallenia.ad.config.SplashAdConfig
import com.jallenia.base.manager.AppInfo
import com.jallenia.base.util.MMKVUtil
import com.jallenia.callshow.ui.splash.FrontActivity
import com.jallenia.callshow.ui.splash.SplashActivity

class AdConfigProvider: AdConfigSource {
    /**
     * 从配置源创建 AdConfig
     */
    override fun createAdConfig(context: Context): AdConfig {
        // Each call builds a new config from the current state, so one built before the user
        // accepts the agreement carries false until createAdConfig is called again.
        return AdConfig(
            // 平台配置
            appId = "YOUR_APP_ID",
            appName = "来电秀多多",
            channel = getChannel(),
            version = getVersion(),
            platformId = getPlatformId(),
            isAcceptAgreement = isAgreementAccepted(),
            adCfgInject = UserIdProvider(),
            
            // 版本配置
            configureVersion = getConfigVersion(),
            configureVersion2 = 1,
            
            adSplashAdConfig = SplashAdConfig(
                "887651762",
                Int.MAX_VALUE,
                0,
                2,
                FrontActivity::class.java,
                SplashActivity::class.java,
                5000L
            ),
            adRewardVideoAdConfig = RewardVideoAdConfig(
                "947446380",
                1,
                0
            ),
            adInteractionAdConfig = InterstitialAdConfig(
                "102096351",
                1,
                0
            ),
            adFeedAdConfig = FeedAdConfig(
                "947446382",
                Int.MAX_VALUE,
                0
            ),
            adFullAdConfig = FullAdConfig(
                "102096350",
                1,
                0
            ),


            isDebug = AppSettings.isDebugMode(),
            isLoggingEnabled = AppSettings.isLoggingEnabled(),
            adDebug = AppSettings.isAdDebug(),

            platformGameId = AppSettings.getPlatformGameId(),
            applicationId = AppSettings.getApplicationId(),
            umengKey = AppSettings.getUmengKey(),
            projectId = getProjectId(),
            appClient = getAppClient()
        )
    }
    
    /**
     * createAdConfig does not use this key or getRealChannelValue; only callers of the interface
     * see them.
     */
    override fun getAppKey(): String {
        return "YOUR_APP_KEY"
    }
    
    /**
     * 获取 ConfigureVersion（配置版本）
     */
    override fun getConfigVersion(): String {
        // This is returned as a String for configureVersion, while configureVersion2 is set
        // separately as the Int literal 1.
        return "7"
    }
    
    /**
     * 获取 ConfigPlatformId（配置平台ID）
     */
    override fun getPlatformId(): String {
        return "100001"
    }
    
    /**
     * 获取 isAcceptAgreement（用户是否同意协议）
     */
    override fun isAgreementAccepted(): Boolean {
        // false is passed as the fallback, and the result is cast, so a stored value that is not a
        // Boolean throws ClassCastException here.
        return MMKVUtil.get("is_accept_agreement", false) as Boolean
    }
    
    /**
     * 获取 realChannel（真实渠道）
     */
    override fun getRealChannelValue(): String {
        // The built config never takes this value; its channel field comes from getChannel
        // instead.
        return AppInfo.getRealChannel().value
    }
    
    /**
     * 获取 channel（渠道）
     */
    override fun getChannel(): String {
        return AppInfo.getChannel()
    }
    
    /**
     * 获取 version（版本）
     */
    override fun getVersion(): String {
        return AppInfo.getVersion()
    }

    override fun getProjectId(): String {
        return AppInfo.getProjectId()
    }

    override fun getAppClient(): String {
        return AppInfo.getAppClient()
    }
}

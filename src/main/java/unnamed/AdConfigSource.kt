/*
 * Supplies what the ad module needs: a factory building its AdConfig from a Context, plus string
 * getters and the agreement flag that implementations return on demand.
 */
package unnamed

import android.content.Context
import com.jallenia.ad.config.AdConfig

/**
 * 应用提供给广告模块与网络公共参数的配置
 */
interface AdConfigSource {
    fun createAdConfig(context: Context): AdConfig

    fun getAppKey(): String

    fun getConfigVersion(): String

    fun getPlatformId(): String

    fun isAgreementAccepted(): Boolean

    fun getRealChannelValue(): String

    fun getChannel(): String

    fun getVersion(): String

    fun getProjectId(): String

    fun getAppClient(): String
}

package unnamed

/**
 * 应用提供给广告模块与网络公共参数的配置
 */
interface AdConfigSource {
    fun getRealChannelValue(): String

    fun getChannel(): String

    fun getVersion(): String

    fun getProjectId(): String

    fun getAppClient(): String
}

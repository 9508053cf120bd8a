/*
 * Rewrites outgoing POST form requests as JSON bodies that carry extra shared fields. intercept
 * copies each form field into a map, and requestCommonParams adds version, channel, project, time
 * and device values from AppConfigManager and AppSettings. Gson then serializes the map, and the
 * result is sent in place of the original body.
 */
package com.jallenia.startover_lib.net

import com.google.gson.Gson
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.Response
import unnamed.AppConfigManager
import unnamed.AppSettings
import com.jallenia.ad.util.LogUtil
import java.io.IOException

class RequestInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        if ("POST" == request.method()) {
            // Only FormBody is rewritten. Other POST bodies and all non-POST requests go on
            // unchanged.
            if (request.body() is FormBody) {
                val formParams = HashMap<String, Any>()
                val oldBody = request.body() as FormBody
                for (i in 0 until oldBody.size()) {
                    val itemName = oldBody.encodedName(i)
                    val itemValue = oldBody.value(i)
                    // For a repeated field name, only the last value is kept, because the map
                    // overwrites earlier entries.
                    formParams[itemName] = itemValue
                }
                val newParams = requestCommonParams(formParams)
                val newbody = RequestBody.create(
                    MediaType.parse("application/json;charset=utf-8"),
                    Gson().toJson(newParams)
                )
                val newRequest = request.newBuilder()
                    .post(newbody)
                    .build()
                LogUtil.i("adinit", "params：${Gson().toJson(newParams)}")
                return chain.proceed(newRequest)
            }
        }
        return chain.proceed(request)
    }

    /**
     * 公共参数添加
     */
    private fun requestCommonParams(params: HashMap<String, Any>): HashMap<String, Any> {
        // The shared keys are written after the form fields, so they replace a form field with the
        // same name, such as version.
        params["version"] = AppConfigManager.config.getVersion()
        params["channel"] = AppConfigManager.config.getChannel()
        params["appClient"] = AppConfigManager.config.getAppClient()
        params["projectId"] = AppConfigManager.config.getProjectId()
        params["realChannel"] = AppConfigManager.config.getRealChannelValue()

        // The time is in whole seconds, not milliseconds: 1,234,567 ms becomes 1,234.
        val currentTime = System.currentTimeMillis() / 1000

        val deviceTime = AppSettings.deviceStartTime
        val deviceModel = AppSettings.model
        params["currentTime"] = currentTime
        params["deviceStartTime"] = deviceTime
        params["model"] = deviceModel.toString()
        return params
    }
}

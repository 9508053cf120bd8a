/*
 * Runs the local ad call on Dispatchers.IO and hands the result to onSuccess on the main thread,
 * so the callback may touch views.
 */
package com.jallenia.ad.localfeed

import com.jallenia.ad.net.LocalAdBean
import com.jallenia.ad.util.AdReportUtil
import com.jallenia.ad.util.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 请求一条本地广告；成功时在主线程回调，失败只记录日志
 */
internal object LocalAdRequest {
    private const val TAG = "SQAd.local"

    suspend fun request(params: HashMap<String, String>, onSuccess: (LocalAdBean) -> Unit) {
        val ad = try {
            withContext(Dispatchers.IO) { AdReportUtil.api.getLocalAd(params) }.data
        } catch (e: Throwable) {
            LogUtil.e(TAG, "local ad request failed: $e")
            null
        }
        // ad is null when the call threw, which includes the HTTP errors Retrofit raises for
        // suspend calls, or when the response carried no data. In those cases onSuccess never
        // runs.
        if (ad != null) {
            withContext(Dispatchers.Main) { onSuccess(ad) }
        }
    }
}

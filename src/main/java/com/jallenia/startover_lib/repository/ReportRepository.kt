/*
 * Each suspend function hands its map to the same-named call on reportApi and wraps that call in
 * request, so callers always receive a Result rather than the raw response. The functions share no
 * state and need no call order. Omitting the map sends a fresh empty HashMap.
 */
package com.jallenia.startover_lib.repository

import com.jallenia.startover_lib.net.Result
import com.jallenia.startover_lib.net.reportApi
import com.jallenia.startover_lib.net.request
import com.jallenia.startover_lib.repository.bean.AdConfigBean
import com.jallenia.startover_lib.repository.bean.BlackBean
import com.jallenia.startover_lib.repository.bean.ReportIpBean
import com.jallenia.startover_lib.repository.bean.ServiceTimeBean
import java.util.HashMap

object ReportRepository {

    suspend fun doReportIpReport(map: HashMap<String, Any> = HashMap()): Result<ReportIpBean> {
        return request { reportApi.doReportIpReport(map) }
    }

    /**
     * The payload type is left open as Result<out Any>, so callers can only check the outcome.
     */
    suspend fun eventReport(map: HashMap<String, Any> = HashMap()): Result<out Any> {
        return request { reportApi.eventReport(map) }
    }

    suspend fun getAdSwitchV4(map: HashMap<String, Any> = HashMap()): Result<AdConfigBean> {
        return request { reportApi.getAdSwitchV4(map) }
    }

    suspend fun getBlackId(map: HashMap<String, Any> = HashMap()): Result<BlackBean> {
        return request { reportApi.getBlackId(map) }
    }

    suspend fun getTime(map: HashMap<String, Any> = HashMap()): Result<ServiceTimeBean> {
        return request { reportApi.getTime(map) }
    }

}

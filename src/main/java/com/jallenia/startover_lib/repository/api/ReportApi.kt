/*
 * Declares the stats server's endpoints as Retrofit suspend functions. Each sends its map as
 * url-encoded form fields and gets back a BaseResponse whose data may be null, so a caller checks
 * the data as well as the code.
 */
package com.jallenia.startover_lib.repository.api

import com.jallenia.startover_lib.net.BaseResponse
import com.jallenia.startover_lib.repository.bean.AdConfigBean
import com.jallenia.startover_lib.repository.bean.BlackBean
import com.jallenia.startover_lib.repository.bean.ReportIpBean
import com.jallenia.startover_lib.repository.bean.ServiceTimeBean
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The stats service's calls ([com.jallenia.startover_lib.net.reportApi]); each posts its map as a form. */
interface ReportApi {
    @FormUrlEncoded
    @POST("report/doReportIpReport")
    suspend fun doReportIpReport(@FieldMap map: HashMap<String, Any>): BaseResponse<ReportIpBean?>

    @FormUrlEncoded
    @POST("report/eventReport")
    suspend fun eventReport(@FieldMap map: HashMap<String, Any>): BaseResponse<Any?>

    @FormUrlEncoded
    @POST("report/getAdSwitchV4")
    suspend fun getAdSwitchV4(@FieldMap map: HashMap<String, Any>): BaseResponse<AdConfigBean?>

    @FormUrlEncoded
    @POST("report/getBlackId")
    suspend fun getBlackId(@FieldMap map: HashMap<String, Any>): BaseResponse<BlackBean?>

    @FormUrlEncoded
    @POST("report/getTime")
    suspend fun getTime(@FieldMap map: HashMap<String, Any>): BaseResponse<ServiceTimeBean?>
}

/*
 * Declares the ad server's form-posted calls and the response shapes Gson fills from them. The
 * paths have no leading slash, so they resolve under the base URL's path.
 */
package com.jallenia.ad.net

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 广告上报服务：每个方法以表单提交参数
 */
interface AdApiService {
    /** 激活 / 重新激活 / 关键行为上报（eventType 2 / 3 / 4） */
    @FormUrlEncoded
    @POST("ad/reportBehavior")
    suspend fun reportBehavior(@FieldMap params: HashMap<String, String>): AdResponse<Any>

    @FormUrlEncoded
    @POST("ad/reportCpm")
    suspend fun reportCpm(@FieldMap params: HashMap<String, String>): AdResponse<Any>

    @FormUrlEncoded
    @POST("ad/reportLoadData")
    suspend fun reportLoadData(@FieldMap params: HashMap<String, String>): AdResponse<Any>

    /** 激活计划 */
    @FormUrlEncoded
    @POST("ad/launchApp")
    suspend fun launchApp(@FieldMap params: HashMap<String, String>): AdResponse<ReportPlan>

    /** 本地广告 */
    @FormUrlEncoded
    @POST("ad/getLocalAd")
    suspend fun getLocalAd(@FieldMap params: HashMap<String, String>): AdResponse<LocalAdBean>
}

/**
 * LocalAdRequest reads only data; code and msg are not checked there.
 */
class AdResponse<T>(val code: Int, val msg: String?, val data: T)

class ReportPlan(
    val cpmComplete: Int,
    val activatePlan: Int,
    val delayActivateCpm: Int,
    val lowSplashCpmFilter: Int
)

/**
 * RewardVideoActivity uses adTitle and the first entry of imageUrlList.
 */
class LocalAdBean(
    val adTitle: String,
    val adContent: String,
    val iconUrl: String,
    val imageUrlList: List<LocalAdImage>
)

class LocalAdImage(val imageUrl: String)

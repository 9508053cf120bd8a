/*
 * Declares the call-show server's video and user calls as suspend Retrofit methods that return
 * BaseResponse. One shared instance is built on the first getApi through RetrofitFactory, so these
 * calls share its OkHttp client, timeouts, RequestInterceptor and the callshow.server override.
 * The base URL already ends in a slash, so create leaves it unchanged and each relative path is
 * appended to it.
 */
package com.jallenia.base.data.net

import com.jallenia.ad.net.RetrofitFactory
import com.jallenia.base.data.bean.LikeVideoBean
import com.jallenia.base.data.bean.LoginInfoBean
import com.jallenia.base.data.bean.OSSBean
import com.jallenia.base.data.bean.VideoBean
import com.jallenia.base.data.bean.VideoCategoryBean
import com.jallenia.base.data.bean.VideoHotWordBean
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The call-show server's calls; each posts its map as a form. Lists are paged by "page", from 1. */
interface ApiService {
    @FormUrlEncoded
    @POST("video/getVideoCategory")
    suspend fun getVideoCategory(@FieldMap params: HashMap<String, String>): BaseResponse<List<VideoCategoryBean>>

    @FormUrlEncoded
    @POST("video/getClassifyVideos")
    suspend fun getClassifyVideos(@FieldMap params: HashMap<String, String>): BaseResponse<List<VideoBean>>

    @FormUrlEncoded
    @POST("video/getRecommendVideos")
    suspend fun getRecommendVideos(@FieldMap params: HashMap<String, String>): BaseResponse<List<VideoBean>>

    @FormUrlEncoded
    @POST("video/getTodayVideoRanking")
    suspend fun getTodayVideoRanking(@FieldMap params: HashMap<String, String>): BaseResponse<List<VideoBean>>

    @FormUrlEncoded
    @POST("video/searchVideo")
    suspend fun searchVideo(@FieldMap params: HashMap<String, String>): BaseResponse<List<VideoBean>>

    @FormUrlEncoded
    @POST("video/getVideoHotWords")
    suspend fun getVideoHotWords(@FieldMap params: HashMap<String, String>): BaseResponse<List<VideoHotWordBean>>

    /**
     * Returns the like state after the change. VideoBean's isLike and likeNum are vars, so a list
     * item can take these values.
     */
    @FormUrlEncoded
    @POST("video/likeVideo")
    suspend fun likeVideo(@FieldMap params: HashMap<String, String>): BaseResponse<LikeVideoBean>

    @FormUrlEncoded
    @POST("video/getMyLikeVideo")
    suspend fun getMyLikeVideo(@FieldMap params: HashMap<String, String>): BaseResponse<List<VideoBean>>

    /**
     * The login, tourist registration, saveUserInfo and logout calls all return LoginInfoBean.
     */
    @FormUrlEncoded
    @POST("user/doMobileCodeLogin")
    suspend fun doMobileCodeLogin(@FieldMap params: HashMap<String, String>): BaseResponse<LoginInfoBean>

    @FormUrlEncoded
    @POST("user/doMobileLogin")
    suspend fun doMobileLogin(@FieldMap params: HashMap<String, String>): BaseResponse<LoginInfoBean>

    /**
     * sendMobileCode and feedBack declare no typed data, only BaseResponse of Any.
     */
    @FormUrlEncoded
    @POST("user/sendMobileCode")
    suspend fun sendMobileCode(@FieldMap params: HashMap<String, String>): BaseResponse<Any>

    @FormUrlEncoded
    @POST("user/doRegisterTourist")
    suspend fun doRegisterTourist(@FieldMap params: HashMap<String, String>): BaseResponse<LoginInfoBean>

    @FormUrlEncoded
    @POST("user/saveUserInfo")
    suspend fun saveUserInfo(@FieldMap params: HashMap<String, String>): BaseResponse<LoginInfoBean>

    @FormUrlEncoded
    @POST("user/logout")
    suspend fun logout(@FieldMap params: HashMap<String, String>): BaseResponse<LoginInfoBean>

    @FormUrlEncoded
    @POST("user/getOSSParam")
    suspend fun getOSSParam(@FieldMap params: HashMap<String, String>): BaseResponse<OSSBean>

    @FormUrlEncoded
    @POST("user/feedBack")
    suspend fun feedBack(@FieldMap params: HashMap<String, String>): BaseResponse<Any>
}

/**
 * Top-level and lazy, so the service is built once, on the first getApi call, and shared by every
 * caller. Kotlin's default lazy is synchronised, so concurrent first calls still build only one.
 */
private val service: ApiService by lazy {
    RetrofitFactory.getInstance().create("https://callshow-api.example/", ApiService::class.java)
}

/** The one call-show service, made on first use. */
fun getApi(): ApiService = service

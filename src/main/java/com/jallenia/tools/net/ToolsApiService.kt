/*
 * Declares the Retrofit endpoints the tools code calls, each a suspend function that POSTs a
 * form-encoded body built from the caller's HashMap of string fields. Every path is an absolute
 * URL, so Retrofit replaces the base URL given in apiLib and the requests go to several separate
 * hosts. All methods but text2audio decode into BaseResponse of a model type, which is the shape
 * execute expects from its block. execute then turns the code and msg of that response into a
 * ToolsResult. Some methods add a fixed Encrypt header and the rest send none from here.
 */
package com.jallenia.tools.net

import com.jallenia.tools.model.Article
import com.jallenia.tools.model.BirthPersonalData
import com.jallenia.tools.model.BirthdayPasswordBean
import com.jallenia.tools.model.BloodMatchData
import com.jallenia.tools.model.CharacterAnalysisData
import com.jallenia.tools.model.CharacterQuestion
import com.jallenia.tools.model.FlipCardModel
import com.jallenia.tools.model.GasPriceBean
import com.jallenia.tools.model.IpModel
import com.jallenia.tools.model.JokeResult
import com.jallenia.tools.model.LatelyFestivalResult
import com.jallenia.tools.model.LimitCityResult
import com.jallenia.tools.model.LotteryRedPacketData
import com.jallenia.tools.model.LunchBeans
import com.jallenia.tools.model.LunchRewardBean
import com.jallenia.tools.model.PhoneNumberModel
import com.jallenia.tools.model.RateBean
import com.jallenia.tools.model.RateListBean
import com.jallenia.tools.model.RedPacketCoinData
import com.jallenia.tools.model.RedPacketRainTimes
import com.jallenia.tools.model.RewardBeans
import com.jallenia.tools.model.SleepRewardBean
import com.jallenia.tools.model.StarChatRead
import com.jallenia.tools.model.StarFateData
import com.jallenia.tools.model.StarInfo
import com.jallenia.tools.model.StarTips
import com.jallenia.tools.model.TipsInfoBean
import com.jallenia.tools.model.TodayInHistoryBean
import com.jallenia.tools.model.TrafficRestrictionResult
import com.jallenia.tools.model.TranslateBean
import com.jallenia.tools.model.WeatherDailyBeanV2
import com.jallenia.tools.model.WeatherHomeBean
import com.jallenia.tools.model.YearHolidayResult
import com.jallenia.tools.model.ZipCodeModel
import com.jallenia.tools.model.ZodiacMatch
import com.jallenia.tools.model.ZodiacQueryData
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * apiLib creates one lazily built implementation of this interface. Because the functions suspend
 * and return the body type, a non-2xx HTTP status is thrown as HttpException instead of being
 * returned as a BaseResponse. execute then reports it as ToolsResult.Error.
 */
interface ToolsApiService {
    @FormUrlEncoded
    @POST("https://account-api-cdn.toolsapp.example/tools/getMoneyExchangeRate")
    suspend fun getRate(@FieldMap params: HashMap<String, String>): BaseResponse<RateBean>

    //币种兑换
    @FormUrlEncoded
    @POST("https://account-api.mediaapp.example/tools/getMoneyTypeList")
    suspend fun getRateList(@FieldMap params: HashMap<String, String>): BaseResponse<RateListBean>

    /**
     * getSleepSing and getEatSing post to sibling paths under one prefix, yet they decode into
     * different models, SleepRewardBean and LunchRewardBean. A field change on one response
     * therefore needs a change to its own model only.
     */
    @FormUrlEncoded
    @POST("https://report-api.toolsapp.example/app/sign/EatSleepSign/getSleepSing")
    suspend fun getSleepSing(@FieldMap params: HashMap<String, String>): BaseResponse<SleepRewardBean>

    @FormUrlEncoded
    @POST("https://report-api.toolsapp.example/app/sign/EatSleepSign/getEatSing")
    suspend fun getEatSing(@FieldMap params: HashMap<String, String>): BaseResponse<LunchRewardBean>

    @Headers("Encrypt: notNeed")
    @FormUrlEncoded
    @POST("https://report-api.toolsapp.example/app/sign/EatSleepSign/addEatInfo")
    suspend fun addEatInfo(@FieldMap params: HashMap<String, String>): BaseResponse<RewardBeans>

    @FormUrlEncoded
    @POST("https://report-api.toolsapp.example/app/sign/EatSleepSign/getEatList")
    suspend fun getEatList(@FieldMap params: HashMap<String, String>): BaseResponse<LunchBeans>

    @FormUrlEncoded
    @POST("https://wifi-api-cdn.toolsapp.example/tools/getMobileInfo")
    suspend fun getMobileInfo(@FieldMap params: HashMap<String, String>): BaseResponse<PhoneNumberModel>

    /**
     * getLimitCity and getLimitCityInfo are separate requests with separate models,
     * LimitCityResult and TrafficRestrictionResult. Nothing in this interface feeds one call's
     * output into the other's input.
     */
    @FormUrlEncoded
    @POST("https://weather-api-cdn.toolsapp.example/juhe/getLimitCity")
    suspend fun getLimitCity(@FieldMap params: HashMap<String, String>): BaseResponse<LimitCityResult>

    @FormUrlEncoded
    @POST("https://weather-api-cdn.toolsapp.example/juhe/getYearHoliday")
    suspend fun getYearHoliday(@FieldMap params: HashMap<String, String>): BaseResponse<YearHolidayResult>

    /**
     * Unlike every other method here, the result is the response body as a plain String instead of
     * BaseResponse. It cannot be passed to execute, whose block must return BaseResponse, so a
     * caller has to catch failures itself.
     */
    @Headers("Encrypt: notNeed")
    @FormUrlEncoded
    @POST("https://weather-api-cdn.toolsapp.example/v2/juhe/text2audio")
    suspend fun text2audio(@FieldMap params: HashMap<String, String>): String

    @FormUrlEncoded
    @POST("https://weather-api-cdn.toolsapp.example/v2/weather/dailyDetail")
    @Headers("Encrypt: notNeed")
    suspend fun getDailyDetail(@FieldMap params: HashMap<String, String>): BaseResponse<WeatherDailyBeanV2.ItemWeatherDailyBeanV2>

    @FormUrlEncoded
    @POST("https://weather-api-cdn.toolsapp.example/juhe/getLimitCityInfo")
    suspend fun getLimitCityInfo(@FieldMap params: HashMap<String, String>): BaseResponse<TrafficRestrictionResult>

    @FormUrlEncoded
    @POST("https://wifi-api-cdn.toolsapp.example/tools/ipGetCity")
    suspend fun ipGetCity(@FieldMap params: HashMap<String, String>): BaseResponse<IpModel>

    /**
     * The data is typed Any, so a Success from execute gives the caller no typed payload. The code
     * check in execute still decides whether the result is Success or Failure.
     */
    @Headers("Encrypt: notNeed")
    @FormUrlEncoded
    @POST("https://video-api.mediaapp.example/prize/addDailyTaskCount")
    suspend fun addDailyTaskCount(@FieldMap params: HashMap<String, String>): BaseResponse<Any>

    @FormUrlEncoded
    @POST("https://report-api.toolsapp.example/tools/postcodeQuery")
    suspend fun postCodeQuery(@FieldMap params: HashMap<String, String>): BaseResponse<ZipCodeModel>

    @FormUrlEncoded
    @POST("https://report-api.toolsapp.example/tools/birthdayPassword")
    suspend fun birthdayPassword(@FieldMap params: HashMap<String, String>): BaseResponse<BirthdayPasswordBean>

    @FormUrlEncoded
    @POST("https://report-api.toolsapp.example/tools/charConvert")
    suspend fun charConvert(@FieldMap params: HashMap<String, String>): BaseResponse<TranslateBean>

    /**
     * This call posts under the same path prefix as getRedPacketRainTimes and getCoinByRedPacket,
     * and its payload is typed Any, like addDailyTaskCount.
     */
    @Headers("Encrypt: notNeed")
    @FormUrlEncoded
    @POST("https://report-api.toolsapp.example/app/redPackageRain/videoAddLeftCount")
    suspend fun playRewardVideoIncreaseTimes(@FieldMap params: HashMap<String, String>): BaseResponse<Any>

    @FormUrlEncoded
    @POST("https://report-api.toolsapp.example/tools/randJoke")
    suspend fun getJoke(@FieldMap params: HashMap<String, String>): BaseResponse<JokeResult>

    /**
     * The payload is an ArrayList, and execute passes it through untouched whenever code is 200,
     * so an empty list still arrives as Success rather than Failure.
     */
    @FormUrlEncoded
    @POST("https://weather-api-cdn.toolsapp.example/juhe/todayInHistory")
    suspend fun todayInHistory(@FieldMap params: HashMap<String, String>): BaseResponse<ArrayList<TodayInHistoryBean>>

    @Headers("Encrypt: notNeed")
    @FormUrlEncoded
    @POST("https://weather-api-cdn.toolsapp.example/v2/weather/homeV2")
    suspend fun getHomeWeatherInfo(@FieldMap params: HashMap<String, String>): BaseResponse<WeatherHomeBean>

    @Headers("Encrypt: notNeed")
    @FormUrlEncoded
    @POST("https://video-api.mediaapp.example/prize/getPrizeInfo")
    suspend fun getPrizeInfo(@FieldMap params: HashMap<String, String>): BaseResponse<FlipCardModel>

    /**
     * getFlipCoin, getCoinByRedPacket, getDoubleCoin and getLotteryPacketCoin all decode into
     * RedPacketCoinData, so a change to that model touches all four calls.
     */
    @Headers("Encrypt: notNeed")
    @FormUrlEncoded
    @POST("https://video-api.mediaapp.example/prize/addPrizeTab")
    suspend fun getFlipCoin(@FieldMap params: HashMap<String, String>): BaseResponse<RedPacketCoinData>

    /**
     * The v2 calls on this host, from here through getStarChatRead, all carry the Encrypt header.
     * getStarList's payload is a MutableList, so a caller can change the decoded list in place.
     */
    @Headers("Encrypt: notNeed")
    @FormUrlEncoded
    @POST("https://quickapp-api-cdn.toolsapp.example/constellation-api/v2/constellation/list")
    suspend fun getStarList(@FieldMap params: HashMap<String, String>): BaseResponse<MutableList<StarInfo>>

    @Headers("Encrypt: notNeed")
    @FormUrlEncoded
    @POST("https://quickapp-api-cdn.toolsapp.example/constellation-api/v2/constellation/fate")
    suspend fun getStarFate(@FieldMap params: HashMap<String, String>): BaseResponse<StarFateData>

    @Headers("Encrypt: notNeed")
    @FormUrlEncoded
    @POST("https://quickapp-api-cdn.toolsapp.example/constellation-api/v2/constellation/information")
    suspend fun getStarTips(@FieldMap params: HashMap<String, String>):  BaseResponse<StarTips>

    @Headers("Encrypt: notNeed")
    @FormUrlEncoded
    @POST("https://quickapp-api-cdn.toolsapp.example/constellation-api/v2/constellation/articleRandom")
    suspend fun getStarChatRead(@FieldMap params: HashMap<String, String>): BaseResponse<StarChatRead>

    /**
     * The non-v2 calls on this host, from here through matchBlood and again at queryBirthPersonal
     * and zodiacQuery, send no Encrypt header, unlike the v2 calls above.
     */
    @FormUrlEncoded
    @POST("https://quickapp-api-cdn.toolsapp.example/constellation-api/constellation/characterTest")
    suspend fun getCharacter(@FieldMap params: HashMap<String, String>): BaseResponse<MutableList<CharacterQuestion>>

    @FormUrlEncoded
    @POST("https://quickapp-api-cdn.toolsapp.example/constellation-api/constellation/characterAnalysis")
    suspend fun characterAnalysis(@FieldMap params: HashMap<String, String>): BaseResponse<CharacterAnalysisData>

    @FormUrlEncoded
    @POST("https://quickapp-api-cdn.toolsapp.example/constellation-api/constellation/zodiacMatch")
    suspend fun matchZodiac(@FieldMap params: HashMap<String, String>): BaseResponse<ZodiacMatch>

    @FormUrlEncoded
    @POST("https://quickapp-api-cdn.toolsapp.example/constellation-api/constellation/bloodMatch")
    suspend fun matchBlood(@FieldMap params: HashMap<String, String>): BaseResponse<BloodMatchData>

    @Headers("Encrypt: notNeed")
    @FormUrlEncoded
    @POST("https://report-api.toolsapp.example/module/article/getRead")
    suspend fun getTipsDetail(@FieldMap params: HashMap<String, String>):  BaseResponse<TipsInfoBean>

    @FormUrlEncoded
    @POST("https://quickapp-api-cdn.toolsapp.example/constellation-api/constellation/birthPersonality")
    suspend fun queryBirthPersonal(@FieldMap params: HashMap<String, String>): BaseResponse<BirthPersonalData>

    @FormUrlEncoded
    @POST("https://quickapp-api-cdn.toolsapp.example/constellation-api/constellation/zodiac")
    suspend fun zodiacQuery(@FieldMap params: HashMap<String, String>): BaseResponse<ZodiacQueryData>

    @FormUrlEncoded
    @POST("https://weather-api-cdn.toolsapp.example/calendar/latelyFestival")
    suspend fun latelyFestival(@FieldMap params: HashMap<String, String>): BaseResponse<LatelyFestivalResult>

    /**
     * getArticleData returns the list directly as data, not wrapped in another model, as
     * getStarList and getCharacter also do.
     */
    @Headers("Encrypt: notNeed")
    @FormUrlEncoded
    @POST("https://quickapp-api-cdn.toolsapp.example/constellation-api/v2/constellation/article")
    suspend fun getArticleData(@FieldMap params: HashMap<String, String>): BaseResponse<MutableList<Article>>

    /**
     * getRedPacketRainTimes and getCoinByRedPacket share one path prefix but decode into different
     * models. Only the second shares RedPacketCoinData with the other coin calls.
     */
    @Headers("Encrypt: notNeed")
    @FormUrlEncoded
    @POST("https://report-api.toolsapp.example/app/redPackageRain/index")
    suspend fun getRedPacketRainTimes(@FieldMap params: HashMap<String, String>): BaseResponse<RedPacketRainTimes>

    @Headers("Encrypt: notNeed")
    @FormUrlEncoded
    @POST("https://report-api.toolsapp.example/app/redPackageRain/start")
    suspend fun getCoinByRedPacket(@FieldMap params: HashMap<String, String>): BaseResponse<RedPacketCoinData>

    @Headers("Encrypt: notNeed")
    @FormUrlEncoded
    @POST("https://video-api.mediaapp.example/point/receiveDoublePoint")
    suspend fun getDoubleCoin(@FieldMap params: HashMap<String, String>): BaseResponse<RedPacketCoinData>

    /**
     * getLotteryPacketStatus and getLotteryPacketCoin repeat that split under another path prefix:
     * one returns LotteryRedPacketData, the other RedPacketCoinData.
     */
    @Headers("Encrypt: notNeed")
    @FormUrlEncoded
    @POST("https://report-api.toolsapp.example/app/redPackageDailyDraw/index")
    suspend fun getLotteryPacketStatus(@FieldMap params: HashMap<String, String>): BaseResponse<LotteryRedPacketData>

    @Headers("Encrypt: notNeed")
    @FormUrlEncoded
    @POST("https://report-api.toolsapp.example/app/redPackageDailyDraw/start")
    suspend fun getLotteryPacketCoin(@FieldMap params: HashMap<String, String>): BaseResponse<RedPacketCoinData>

    @FormUrlEncoded
    @POST("https://report-api.toolsapp.example/tools/todayOilPrice")
    suspend fun todayOilPrice(@FieldMap params: HashMap<String, String>): BaseResponse<GasPriceBean>
}

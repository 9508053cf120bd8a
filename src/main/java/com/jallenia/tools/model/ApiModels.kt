/*
 * PhoneNumberModel and IpModel feed the joined result text in IpActivity; their fields default to
 * empty strings.
 */
package com.jallenia.tools.model

// Results of ToolsApiService calls; a class whose fields no screen reads is left without them.

class RateBean
class RateListBean
class PhoneNumberModel(val province: String = "", val city: String = "", val isp: String = "")
class LimitCityResult
class TrafficRestrictionResult
class IpModel(val country: String = "", val province: String = "", val city: String = "", val isp: String = "")
class BirthdayPasswordBean
class TranslateBean
class JokeResult
class WeatherHomeBean
class FlipCardModel
class StarFateData
class StarChatRead
class TipsInfoBean
class LatelyFestivalResult
class Article
class GasPriceBean

/**
 * The daily item type is nested, so other code names it WeatherDailyBeanV2.ItemWeatherDailyBeanV2.
 */
class WeatherDailyBeanV2 {
    class ItemWeatherDailyBeanV2
}

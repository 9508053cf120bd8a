package com.jallenia.tools.model

// Results of ToolsApiService calls whose fields no screen reads: each class gets its fields when a screen reads them.

class RateBean
class RateListBean
class PhoneNumberModel
class LimitCityResult
class TrafficRestrictionResult
class IpModel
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

class WeatherDailyBeanV2 {
    class ItemWeatherDailyBeanV2
}

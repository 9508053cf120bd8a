package com.jallenia.tools.model

/** The kinds of sites TestSpeedLibActivity times, each with the sites it names. */
enum class TestSpeedEnum(val title: String, val sites: List<String>) {
    TICKET("购票网站测速", listOf("火车票", "机票", "电影票")),
    SEARCH("搜索网站测速", listOf("搜索引擎", "地图", "百科")),
    SECOND_NEWS("资讯网站测速", listOf("新闻", "热点", "视频")),
    CLASS("网课网站测速", listOf("网课", "题库", "直播课"))
}

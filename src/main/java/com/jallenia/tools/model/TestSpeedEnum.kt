/*
 * title is the only field, and TestSpeedLibActivity shows it as the screen title.
 */
package com.jallenia.tools.model

/** The kinds of sites TestSpeedLibActivity tests the speed for. */
enum class TestSpeedEnum(val title: String) {
    TICKET("购票网站测速"),
    SEARCH("搜索网站测速"),
    SECOND_NEWS("资讯网站测速"),
    CLASS("网课网站测速")
}

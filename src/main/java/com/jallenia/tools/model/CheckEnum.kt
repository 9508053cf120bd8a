/*
 * title sets the header in IpActivity, and hint serves both as the input hint and as the toast
 * shown for empty input.
 */
package com.jallenia.tools.model

/** What IpActivity looks up: a phone number's home (getMobileInfo) or an IP address's city (ipGetCity). */
enum class CheckEnum(val title: String, val hint: String) {
    PHONE("手机号归属地", "请输入手机号"),
    IP("IP地址查询", "请输入IP地址")
}

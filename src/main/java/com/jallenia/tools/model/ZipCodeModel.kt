/*
 * Unlike YearHolidayResult, list defaults to null, so a reader must handle a missing list as well
 * as an empty one.
 */
package com.jallenia.tools.model

/** The places a postcode belongs to (postCodeQuery). */
data class ZipCodeModel(val list: List<Item>? = null) {
    data class Item(
        val postNumber: String = "",
        val province: String = "",
        val city: String = "",
        val district: String = "",
        val address: String = ""
    )
}

/*
 * Tells which variant build is running by the suffix of the application's package name, read
 * afresh on every check.
 */
package com.jallenia.callshow.util

import com.jallenia.base.util.Utils

/**
 * 当前包(马甲)判断: 各马甲包以包名区分
 */
object PackageUtil {

    private fun packageName(): String = Utils.getApp().packageName

    fun isLuckCallShow(): Boolean = packageName().endsWith(".luckcallshow")

    fun isFortunecallshow(): Boolean = packageName().endsWith(".fortunecallshow")

    fun isXCallShow(): Boolean = packageName().endsWith(".xcallshow")
}

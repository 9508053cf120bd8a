/*
 * Shows the current time at three fixed UTC offsets (+8, 0 and −4), each followed by its offset
 * label, and may show one ad when the screen first resumes. initView styles the status bar, wires
 * the back button and writes each time text once, so the times do not change while the screen
 * stays open. onResume reads an "ad_type" extra and uses adShown so that later resumes of the same
 * instance show no more ads.
 */
package com.jallenia.tools.activity

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView

import com.gyf.immersionbar.ImmersionBar

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import unnamed.AdHelper
import unnamed.BaseActivity
import unnamed.BaseViewModel
import unnamed.ToolsIds
import unnamed.ToolsViewIds
import unnamed.click

class WorldTimeActivity : BaseActivity<BaseViewModel<*>>() {
    companion object

    /**
     * Set on the first onResume, whether or not an ad type matched.
     */
    private var adShown = false

    override fun getLayoutId(): Int {
        return ToolsIds.activityWorldTime
    }

    override fun getViewModelClass(): Class<BaseViewModel<*>> {
        return BaseViewModel::class.java
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // Each view is looked up as nullable and skipped if the layout does not have it.
        val status = findViewById<View?>(ToolsViewIds.worldTimeStatusBar)
        val bar = ImmersionBar.with(this)
        if (status != null) {
            bar.statusBarView(status)
        }
        bar.statusBarDarkFont(isDarkFont())
        bar.init()

        val exit = findViewById<View?>(ToolsViewIds.worldTimeBackButton)
        val china = findViewById<TextView?>(ToolsViewIds.chinaTimeText)
        val uk = findViewById<TextView?>(ToolsViewIds.ukTimeText)
        val us = findViewById<TextView?>(ToolsViewIds.usTimeText)
        if (exit != null) {
            exit.click { finish() }
        }

        if (china != null) {
            // Etc zone names reverse the sign, so Etc/GMT-8 is UTC+8, which matches the label;
            // these zones have no daylight saving.
            val chinaTimeZone: TimeZone = TimeZone.getTimeZone("Etc/GMT-8")
            china.text = formatTime(chinaTimeZone) + " GMT+08:00"
        }
        if (uk != null) {
            val ukTimeZone: TimeZone = TimeZone.getTimeZone("Etc/GMT")
            uk.text = formatTime(ukTimeZone) + " GMT+00:00"
        }
        if (us != null) {
            // By the same reversed sign, Etc/GMT+4 is a fixed UTC−4 all year.
            val usTimeZone: TimeZone = TimeZone.getTimeZone("Etc/GMT+4")
            us.text = formatTime(usTimeZone) + " GMT-04:00"
        }

    }

    override fun initDataObserver() {

    }

    /**
     * Formats the current instant in the given zone. For example, 12:30 UTC gives 20:30 in the +8
     * zone and 08:30 in the −4 zone. A new formatter is built on each call, so no instance is
     * shared.
     */
    private fun formatTime(timeZone: TimeZone): String {
        val date = Date()
        val sdf: DateFormat = SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA)
        sdf.timeZone = timeZone
        return sdf.format(date)
    }

    override fun onResume() {
        super.onResume()
        if (!adShown) {
            adShown = true
            // Type 1 shows an interstitial and type 2 a full-screen ad; a missing extra (default
            // 0) or any other value shows nothing.
            when (intent.getIntExtra("ad_type", 0)) {
                1 -> {
                    AdHelper.showInterstitial(this)
                }

                2 -> {
                    AdHelper.showFullScreen(this)
                }
            }
        }
    }
}

/*
 * Draws the day cells of a com.haibin.calendarview MonthView. Only v paints: it draws a background
 * bitmap and then the day number over it, and both are chosen by the same selected-then-p() order;
 * t draws nothing and u returns true for every call.
 */
package com.jallenia.tools.wifi.customview

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import com.jallenia.ad.rewardvideo.toColor
import com.haibin.calendarview.MonthView
import com.haibin.calendarview.b
import unnamed.DimensionUtil
import unnamed.R

class TrafficCalendarItemView(context: Context) : MonthView(context) {

    override fun t(canvas: Canvas?, calendar: b?, x: Int, y: Int) {
    }

    override fun u(canvas: Canvas?, calendar: b?, x: Int, y: Int, hasScheme: Boolean): Boolean {
        return true
    }

    override fun v(
        canvas: Canvas?,
        calendar: b?,
        x: Int,
        y: Int,
        hasScheme: Boolean,
        isSelected: Boolean
    ) {

        // Without a canvas or a day there is nothing to draw, so the cell is left untouched.
        if (canvas == null || calendar == null) return

        val dateNumber = calendar.d().toString()

        this.b.run {
            textSize = DimensionUtil.toPx(14)
            color = when {
                isSelected -> "#FFFFFF".toColor()
                calendar.p() -> "#333333".toColor()
                else -> "#86AFFF".toColor()
            }
        }

        val cx = x + r
        val cy = y + r

        // The bitmap is drawn before the text so the number stays on top. Its offset is half the
        // spare room: q = 120 and an 80-pixel-wide bitmap give a left edge at x + 20.
        BitmapFactory.decodeResource(
            context.resources,
            when {
                isSelected -> R.drawable.bg_calendar_selected
                calendar.p() -> R.drawable.bg_calendar_current_month
                else -> R.drawable.bg_calendar_other_month
            }
        ).also { bitmap ->
            canvas.drawBitmap(
                bitmap
                , x + (q - bitmap.width) / 2f
                , y + (p - bitmap.height) / 2f
                , Paint()
            )
        }

        canvas.drawText(dateNumber, cx, cy, this.b)
    }
}

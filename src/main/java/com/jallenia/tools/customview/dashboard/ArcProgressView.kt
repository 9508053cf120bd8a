/*
 * Draws a gauge: a background image with a needle image on top, whose rotation shows a value from
 * 0 to 100. The constructor reads the background, indicator and starting value from XML attributes
 * and falls back to bundled drawables. It then inflates the layout into itself and passes the
 * value to setAngle. setAngle maps the value onto a non-linear scale and animates the needle from
 * the last recorded angle, with currentAngle and needleAnimator carrying that state between calls.
 */
package com.jallenia.tools.customview.dashboard

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import unnamed.ArcProgressStyleable
import unnamed.Drawables
import com.jallenia.ad.util.LogUtil
import unnamed.ToolsIds
import unnamed.ViewIds

/**
 * 仪表盘
 */
@SuppressLint("SetTextI18n")
class ArcProgressView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {
    /**
     * Last rotation the needle reached, updated on every animation frame. -1 means no value was
     * ever set, and setAngle uses it both as the first animation's start and to pick a zero
     * duration.
     */
    private var currentAngle = -1F

    private var label: String = ""

    private var needleAnimator: ObjectAnimator? = null

    private var contentView: View? = null

    init {
        val typeArray = context.obtainStyledAttributes(attrs, ArcProgressStyleable.ArcProgressView)
        label = typeArray.getString(ArcProgressStyleable.ArcProgressView_label) ?: ""
        val backgroundDrawable = typeArray.getDrawable(ArcProgressStyleable.ArcProgressView_background) ?: loadDrawable(Drawables.icon_test_net_bg)
        val progressDrawable = typeArray.getDrawable(ArcProgressStyleable.ArcProgressView_indicator) ?: loadDrawable(Drawables.icon_test_net_indicator)
        val angle = typeArray.getFloat(ArcProgressStyleable.ArcProgressView_angle, 0f)
        // With attachToRoot true the inflater returns this view itself, so the lookups below
        // search the inflated children.
        val inflate = LayoutInflater.from(context).inflate(ToolsIds.view_arc_progress, this, true)
        contentView = inflate
        inflate.findViewById<AppCompatImageView>(ViewIds.iv_arc_bg)?.background = backgroundDrawable
        inflate.findViewById<AppCompatImageView>(ViewIds.iv_arc_indicator)?.background = progressDrawable
        setAngle(angle)
        typeArray.recycle()
    }

    private fun loadDrawable(id: Int): Drawable = context.resources.getDrawable(id)


    /**
     * 设置当前仪表盘值 取值范围[0f,100f]
     */
    fun setAngle(angle: Float) {
        // Clamps to [0, 100], so for example -5 becomes 0 and 150 becomes 100.
        val range = when {
            angle <= 0f -> 0f
            angle >= 100f -> 100f
            else -> angle
        }
        val scopeNum = 10
        // Integer arithmetic gives 46 * 5 / 10 = 23 degrees per segment, so the ten segments sweep
        // 230 degrees.
        val eachAngle = (46 * 5 / scopeNum).toFloat()
        // The scale is non-linear: ten segments of equal sweep covering growing value spans
        val longProcess = when (range.toDouble()) {
            in 0.0..0.2 -> (range - 0f) * eachAngle / 0.2F + eachAngle * 0

            in 0.2..0.5 -> (range.minus(0.2F)) * eachAngle / 0.3F + eachAngle * 1
            in 0.5..1.0 -> (range.minus(0.5F)) * eachAngle / 0.5F + eachAngle * 2
            in 1.0..2.0 -> (range - 1F) * eachAngle / 1F + eachAngle * 3
            in 2.0..5.0 -> (range - 2F) * eachAngle / 3F + eachAngle * 4
            in 5.0..10.0 -> (range - 5F) * eachAngle / 5F + eachAngle * 5
            in 10.0..20.0 -> (range - 10F) * eachAngle / 10F + eachAngle * 6
            in 20.0..40.0 -> (range - 20F) * eachAngle / 20F + eachAngle * 7
            in 40.0..60.0 -> (range - 40F) * eachAngle / 20F + eachAngle * 8
            else -> ((range - 60F) * eachAngle / 40F) + eachAngle * 9
        }
        // Cancels a running animation so two animators never drive the needle at once; the new one
        // starts from the angle the old one had reached.
        needleAnimator?.cancel()
        val start = currentAngle
        // The needle rests at 235 degrees for 0 and turns to 465 for 100. For example, 3 falls in
        // the 2..5 segment, giving (3 - 2) * 23 / 3 + 23 * 4 ≈ 99.67 and an end of ≈ 334.67.
        val end = 235f + longProcess
        LogUtil.d("start = $start , end = $end")
        val progressAni = ObjectAnimator.ofFloat(findViewById(ViewIds.iv_arc_indicator), "rotation", start, end)
        // The first call jumps straight to the value, later calls animate
        progressAni.duration = if (currentAngle == -1F) 0 else 500
        progressAni.addUpdateListener { animation: ValueAnimator -> currentAngle = animation.animatedValue as Float }
        progressAni.start()
        needleAnimator = progressAni
    }

    companion object
}

/*
 * Draws a rounded content area with a soft shadow in the padding around it, over a view. setup
 * reads the colors, radii and paddings from a ReadData and applies the paddings to the view.
 * onSizeChanged derives the shadow width, clamps the radii and rebuilds every path. At draw time
 * the caller calls saveLayer, lets the view draw its content into the layer, then calls draw,
 * which erases the content's corners and strokes fading rings across the padding band.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.View
import kotlin.math.min

/**
 * 遮罩阴影绘制
 */
class OverlayShadowDrawer {

    /*************************************阴影绘制相关属性{****************************************************/
    private var shadowSpread = 0f // 阴影扩散范围
    /**
     * Scales ring opacity from 0 to 1; the stroke color's own alpha replaces it whenever that
     * alpha is below 255.
     */
    private var alphaFactor = 0f // 透明度比例因子
    /**
     * Half the stroke width, so a stroke centred on a path inset by this much stays inside the
     * view.
     */
    private var strokeInset = 0f // 描边内缩尺寸
    private var halfInnerHeight = 0f // 内容高度的半值
    private var view: View? = null // 关联的目标 View
    private var width = 0 // 视图宽度
    private var height = 0 // 视图高度

    private var baseRadius = 0f // 基础统一圆角半径
    private var topLeftRadius = 0f // 左上角圆角半径
    private var bottomLeftRadius = 0f // 左下角圆角半径
    private var topRightRadius = 0f // 右上角圆角半径
    private var bottomRightRadius = 0f // 右下角圆角半径

    private var paddingLeft = 0f // 左侧内边距
    private var paddingRight = 0f // 右侧内边距
    private var paddingTop = 0f // 顶部内边距
    private var paddingBottom = 0f // 底部内边距

    private var readData = ReadData() // 属性读取数据容器

    /*************************************阴影绘制相关属性}****************************************************/

    /*************************************绘制路径数据{**********************************************/
    private val roundedCornerPaths = ArrayList<Path>() // 圆角边框路径列表

    private val tlPath = Path() // 左上角圆角路径
    private val blPath = Path() // 左下角圆角路径
    private val trPath = Path() // 右上角圆角路径
    private val brPath = Path() // 右下角圆角路径

    private val rectF = RectF() // 通用矩形区域对象
    private var strokeColor = Color.GRAY // 阴影描边颜色

    private var paint = Paint()
    private var strokeWidth = 1f
    /**
     * Outer rectangle wound clockwise plus inner rounded rectangle wound counter-clockwise, so
     * under the default winding rule the content area is a hole and only the padding band remains
     * drawable.
     */
    private var clipPath = Path() // 遮罩裁剪路径
    private var boundsRect = RectF() // 外部边界矩形
    private var contentRect = RectF() // 内部内容矩形
    private var shadowRect = RectF() // 阴影绘制矩形
    private var shadowPaths = ArrayList<Path>() // 阴影路径列表
    /**
     * Eight values in Path order: x and y radius for top-left, top-right, bottom-right,
     * bottom-left; shared by the clip and every shadow ring.
     */
    private var radii = FloatArray(0) // 圆角半径数组
    private var shadowAlphaValues = ArrayList<Int>() // 阴影透明度列表
    /*************************************绘制路径数据}**********************************************/

    private var cutoutColor = Color.WHITE // 挖空区域填充色

    /**
     * 绘制挖空区域
     */
    private fun drawCutout(canvas: Canvas) {

        // 设置画笔为填充模式
        paint.style = Paint.Style.FILL

        // 设置画笔宽度
        paint.strokeWidth = 0f
        // DST_OUT erases the destination wherever the source is opaque, so each filled corner
        // wedge removes content drawn into the layer; only the paint's alpha matters, not
        // cutoutColor's RGB.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        paint.color = cutoutColor
        for (path in roundedCornerPaths) {
            canvas.drawPath(path, paint)
        }
        // Pops the layer pushed by saveLayer and composites the trimmed content; it has to follow
        // the wedges and precede the shadow, or the shadow strokes would be erased too.
        canvas.restore()
        paint.xfermode = null
    }

    /**
     * 绘制阴影边框
     */
    private fun drawShadow(canvas: Canvas) {
        // The clip lands on the state pushed by saveLayer's plain save(), keeping the strokes
        // inside the padding band.
        canvas.clipPath(clipPath)
        paint.color = strokeColor
        paint.strokeWidth = strokeWidth
        paint.isAntiAlias = true
        paint.style = Paint.Style.STROKE
        // Index 0 is the ring inset by the full spread, nearest the content, so alpha falls toward
        // the view edge.
        shadowPaths.forEachIndexed { i, path ->
            paint.alpha = shadowAlphaValues[i]
            canvas.drawPath(path, paint)
        }
    }

    /**
     * 读取颜色交互属性值
     */
    private fun readAttributeColor() {
        strokeColor = readData.strokeColor
        alphaFactor = readData.alphaFactor
        // Runs after the read so a translucent stroke color overrides the read alpha factor.
        updateColorAlpha()
    }

    /**
     * 读取颜色、圆角与内边距属性
     */
    private fun readAttributeData() {

        readAttributeColor()
        readAttributeRadius()
        readAttributePadding()

    }

    /**
     * 画笔初始化
     */
    private fun initPaint() {
        paint.isAntiAlias = true
        paint.color = cutoutColor
        paint.strokeWidth = 0f
        paint.style = Paint.Style.FILL

    }

    private fun initAttribute() {
        initBorderData()

    }


    /**
     * 读取边框属性
     */
    private fun initBorderData() {
        readAttributeData()
        initPaint()
        initPadding()

    }

    /**
     * 初始化半径
     */
    private fun readAttributeRadius() {
        baseRadius = readData.baseRadius
        topLeftRadius = readData.topLeftRadius
        bottomLeftRadius = readData.bottomLeftRadius
        topRightRadius = readData.topRightRadius
        bottomRightRadius = readData.bottomRightRadius

    }

    /**
     * 初始化内边距
     */
    private fun readAttributePadding() {
        paddingLeft = readData.paddingLeft
        paddingTop = readData.paddingTop
        paddingRight = readData.paddingRight
        paddingBottom = readData.paddingBottom
    }


    /**
     * 重新计算绘制相关参数
     */
    private fun recalculateDimensions() {
        updateColorAlpha()
        calculateShadowParameters()
        // Radii must be clamped before the corner and clip paths are built, and updateClipPath
        // fills radii, which updateShadowPaths then reuses.
        applyRadiusLogic()
        updateRoundedPaths()
        updateClipPath()
        updateShadowPaths()
    }

    /**
     * 初始化内边距
     */
    private fun initPadding() {
        if (view == null) return
        // Paddings are truncated to whole pixels here (10.7 becomes 10), while all drawing math
        // keeps the float values.
        view!!.setPadding(
            paddingLeft.toInt(), paddingTop.toInt(), paddingRight.toInt(), paddingBottom.toInt()
        )
    }

    /**
     * 更新圆角边界路径
     */
    private fun updateRoundedPaths() {
        // Corners with radius 0 get no path, so they stay square.
        roundedCornerPaths.clear()
        rectF.setEmpty()

        // Top-left
        if (topLeftRadius > 0) {
            tlPath.reset()
            // Starting at the square padding corner, arcTo adds a line to the arc's start, and
            // filling closes the shape, giving the wedge between the corner and the quarter
            // circle.
            tlPath.moveTo(paddingLeft, paddingTop)
            rectF.set(
                paddingLeft,
                paddingTop,
                paddingLeft + topLeftRadius * 2,
                paddingTop + topLeftRadius * 2
            )
            // Android angles run clockwise from three o'clock, so 270 is the oval's top point and
            // a -90 sweep ends at its left point.
            tlPath.arcTo(rectF, 270f, -90f)
            roundedCornerPaths.add(tlPath)
        }

        // Bottom-left
        if (bottomLeftRadius > 0) {
            blPath.reset()
            blPath.moveTo(paddingLeft, height - paddingBottom)
            rectF.set(
                paddingLeft,
                height - paddingBottom - bottomLeftRadius * 2,
                paddingLeft + bottomLeftRadius * 2,
                height - paddingBottom
            )
            blPath.arcTo(rectF, 180f, -90f)
            roundedCornerPaths.add(blPath)
        }

        // Top-right
        if (topRightRadius > 0) {
            trPath.reset()
            trPath.moveTo(width - paddingRight, paddingTop)
            rectF.set(
                width - paddingRight - topRightRadius * 2,
                paddingTop,
                width - paddingRight,
                paddingTop + topRightRadius * 2
            )
            trPath.arcTo(rectF, 0f, -90f)
            roundedCornerPaths.add(trPath)
        }

        // Bottom-right
        if (bottomRightRadius > 0) {
            brPath.reset()
            brPath.moveTo(
                width - paddingRight,
                height - paddingBottom
            )
            rectF.set(
                width - paddingRight - bottomRightRadius * 2,
                height - paddingBottom - bottomRightRadius * 2,
                width - paddingRight,
                height - paddingBottom
            )
            brPath.arcTo(rectF, 90f, -90f)
            roundedCornerPaths.add(brPath)
        }
    }

    /**
     * 限制圆角半径的上限，避免过大导致变形
     * 如果基础半径（baseRadius）大于0，则将所有角的半径统一设置为该值（但不能超过内容区域高度的一半）；
     * 如果基础半径为0，则分别对每个角的半径进行限制，确保其不超过内容区域高度的一半。
     */
    private fun applyRadiusLogic() {
        if (halfInnerHeight > 0f) {


            // Clamping writes back into the fields, so radii reduced for a small size stay reduced
            // on later size changes until setup reads the data again; base 50 with halfInnerHeight
            // 30 gives all four corners 30.
            baseRadius = min(baseRadius, halfInnerHeight)

            if (baseRadius > 0) {
                topLeftRadius = baseRadius
                bottomLeftRadius = baseRadius
                topRightRadius = baseRadius
                bottomRightRadius = baseRadius
            } else {
                topLeftRadius =
                    min(topLeftRadius, halfInnerHeight)
                bottomLeftRadius =
                    min(bottomLeftRadius, halfInnerHeight)
                topRightRadius =
                    min(topRightRadius, halfInnerHeight)
                bottomRightRadius = min(
                    bottomRightRadius,
                    halfInnerHeight
                )
            }
        } else {

            // With no positive content height, a positive base radius goes to every corner
            // unclamped, and per-corner radii stay as read.
            if (baseRadius > 0f) {
                topLeftRadius = baseRadius
                bottomLeftRadius = baseRadius
                topRightRadius = baseRadius
                bottomRightRadius = baseRadius
            }
        }
    }

    /**
     * 更新裁剪路径
     */
    private fun updateClipPath() {
        clipPath.reset()
        boundsRect.set(strokeInset, strokeInset, width - strokeInset, height - strokeInset)
        clipPath.addRect(boundsRect, Path.Direction.CW)
        contentRect.set(
            paddingLeft + strokeInset,
            paddingTop + strokeInset,
            width - paddingRight - strokeInset,
            height - paddingBottom - strokeInset
        )
        radii = floatArrayOf(
            topLeftRadius,
            topLeftRadius,
            topRightRadius,
            topRightRadius,
            bottomRightRadius,
            bottomRightRadius,
            bottomLeftRadius,
            bottomLeftRadius
        )
        clipPath.addRoundRect(contentRect, radii, Path.Direction.CCW)
    }

    /**
     * 更新目标颜色的Alpha
     */
    private fun updateColorAlpha() {
        val alpha = Color.alpha(strokeColor)
        if (alpha != 255) {
            // Alpha 128 gives a factor of about 0.50; a fully opaque color keeps the factor read
            // from the data.
            alphaFactor = alpha / 255f
        }
    }

    /**
     * 更新阴影路径
     */
    private fun updateShadowPaths() {
        shadowPaths.clear()
        shadowAlphaValues.clear()
        // One ring per pixel from the full spread down to 0, so a spread of 10 gives 11 rings.
        var radius = shadowSpread.toInt()
        while (radius >= 0) {
            val path = Path()
            val left = radius + strokeInset
            val top = radius + strokeInset
            val right = width - radius - strokeInset
            val bottom = height - radius - strokeInset
            shadowRect.set(left, top, right, bottom)
            path.addRoundRect(shadowRect, radii, Path.Direction.CW)
            shadowPaths.add(path)
            // With spread 10 and factor 0.5, radius 10 gives 127, radius 5 gives 63 and radius 0
            // gives 0; a spread of 0 yields 0/0, NaN, which toInt turns into 0.
            shadowAlphaValues.add((255 * alphaFactor * radius / shadowSpread).toInt())
            radius--
        }
    }

    /**
     * 计算阴影宽度
     */
    private fun calculateShadowParameters() {
        initPadding()
        // Smallest of the four paddings, so rings never pass the narrowest side; paddings 10, 10,
        // 20, 20 give 10.
        shadowSpread = listOf(paddingLeft, paddingRight, paddingTop, paddingBottom).minOrNull() ?: 0f
        // Height 100 with top and bottom padding 20 gives 30.
        halfInnerHeight = (height - paddingTop - paddingBottom) / 2
    }


/******************************************************************************************/

    /**
     * 启动绘制层
     */
    fun saveLayer(canvas: Canvas) {
        // Pushes a plain save, then a full-size offscreen layer, so DST_OUT later erases only what
        // the view draws after this call.
        canvas.save()
        canvas.saveLayer(
            0f, 0f, width.toFloat(), height.toFloat(), null, Canvas.ALL_SAVE_FLAG
        )
    }

    /**
     * 开始绘制
     */
    fun draw(canvas: Canvas) {
        drawCutout(canvas)
        drawShadow(canvas)
    }

    /**
     * 初始化View
     */
    fun setup(
        targetView: View?,
        attributeSetData: ReadData
    ) {

        this.readData = attributeSetData

        // Must be set before initAttribute, because initPadding returns early while the view is
        // null.
        this.view = targetView

        targetView?.setLayerType(
            View.LAYER_TYPE_SOFTWARE, null
        )

        initAttribute()

    }

    /**
     * 处理宽高变化时的参数重算
     */
    fun onSizeChanged(w: Int, h: Int) {
        width = w
        height = h
        strokeInset = strokeWidth / 2f
        // Until the first call the path lists and clip are empty, so draw erases and strokes
        // nothing.
        recalculateDimensions()
    }

}

/*
 * Maps an animation's elapsed fraction through a cubic Bezier curve with ends fixed at (0,0) and
 * (1,1) and two control points given to the constructor. getInterpolation first uses Newton steps
 * to find the curve parameter t whose x equals the input, then returns the y at that t. The cubic
 * fields are shared scratch space that sampleX and sampleY rewrite on every call.
 */
package unnamed

import android.graphics.PointF
import android.view.animation.Interpolator

class BezierInterpolator(start: PointF, end: PointF) : Interpolator {
    private var startPoint: PointF
    private var endPoint: PointF
    private var cubicA = PointF()
    private var cubicB = PointF()
    private var cubicC = PointF()


    constructor(startX: Float, startY: Float, endX: Float, endY: Float)
            : this(PointF(startX, startY), PointF(endX, endY))

    override fun getInterpolation(input: Float): Float {
        return sampleY(solveCurveT(input))
    }

    // Newton iterations to find the curve parameter t for the given x
    protected fun solveCurveT(x: Float): Float {
        var t = x
        for (i in 1..13) {
            val currentX = sampleX(t) - x
            if (Math.abs(currentX) < 1e-3) {
                return t
            }
            // This Newton step reads the x coefficients set by the sampleX call just above, so
            // that call must come first.
            t -= currentX / derivativeX(t)
        }
        return t
    }

    private fun derivativeX(t: Float) = cubicA.x + (2 * cubicB.x + 3 * cubicC.x * t) * t

    private fun sampleX(t: Float): Float {
        // For example, with start.x 0.25 and end.x 0.25, the coefficients are A = 0.75, B = -0.75
        // and C = 1, so t = 0.5 gives x = 0.3125.
        cubicA.x = 3 * startPoint.x
        cubicB.x = 3 * (endPoint.x - startPoint.x) - cubicA.x
        cubicC.x = 1 - cubicA.x - cubicB.x
        return t * (cubicA.x + (cubicB.x + cubicC.x * t) * t)
    }

    protected fun sampleY(t: Float): Float {
        cubicA.y = 3 * startPoint.y
        cubicB.y = 3 * (endPoint.y - startPoint.y) - cubicA.y
        cubicC.y = 1 - cubicA.y - cubicB.y
        return t * (cubicA.y + (cubicB.y + cubicC.y * t) * t)
    }

    companion object {}

    /**
     * Only the x values are range-checked, so y may fall outside [0, 1] and make the output
     * overshoot.
     */
    init {
        if (start.x < 0 || start.x > 1) {
            throw IllegalArgumentException("startX value must be in the range [0, 1]")
        }
        if (end.x < 0 || end.x > 1) {
            throw IllegalArgumentException("endX value must be in the range [0, 1]")
        }
        startPoint = start
        endPoint = end
    }
}

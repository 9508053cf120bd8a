// Stands in for SuperTextView's ShapeTextView (com.github.lygttpod:SuperTextView 2.4.6, not on Maven Central):
// a TextView whose background is a shape of one fill colour, set through its ShapeBuilder.
package com.allen.library.shape

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

open class ShapeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    /**
     * Shape attributes in attrs are ignored here; SuperTextView's ShapeTextView builds its
     * background from them.
     */
    private val shapeBuilder = ShapeBuilder()

    fun getShapeBuilder(): ShapeBuilder = shapeBuilder
}

/** The shape of a ShapeTextView's background: its fill colour, applied to a view with applyTo. */
class ShapeBuilder {
    private var shapeColor = 0

    fun setShapeColor(color: Int): ShapeBuilder = apply { shapeColor = color }

    fun applyTo(view: View) {
        view.background = GradientDrawable().apply { setColor(shapeColor) }
    }
}

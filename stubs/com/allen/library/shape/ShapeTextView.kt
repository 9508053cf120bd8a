// Stands in for SuperTextView's ShapeTextView (com.github.lygttpod:SuperTextView 2.4.6, not on Maven Central):
// a TextView; the shape attributes of the original are not used by the project.
package com.allen.library.shape

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

open class ShapeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs)

/*
 * A RecyclerView sized to its parent's current height regardless of the height spec, with width
 * taken from the width spec.
 */
package com.jallenia.tools.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class MySmartRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Takes the full current height of the parent
        if (parent is ViewGroup) {
            // Reads the parent's last laid-out height, which is 0 before the parent's first layout
            // pass.
            val height = (parent as ViewGroup).height
            val width = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
            setMeasuredDimension(width, height)
        }
    }
}

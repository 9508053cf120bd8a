// Stands in for XMarqueeView (com.stx.xmarqueeview), not served by Maven Central: a view that shows its adapter's
// items one after another, sliding each in every few seconds.
package com.stx.xmarqueeview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ViewFlipper

class XMarqueeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewFlipper(context, attrs) {

    /**
     * The flip interval and animations are fixed here, and the library's own XML attributes for
     * them are not read.
     */
    init {
        flipInterval = 3000
        setInAnimation(context, android.R.anim.slide_in_left)
        setOutAnimation(context, android.R.anim.slide_out_right)
    }

    fun setAdapter(adapter: XMarqueeViewAdapter<*>) {
        stopFlipping()
        removeAllViews()
        for (position in 0 until adapter.getItemCount()) {
            val view = adapter.onCreateView(this)
            adapter.onBindView(this, view, position)
            addView(view)
        }
        if (childCount > 1) startFlipping()
    }
}

/** Gives [XMarqueeView] its items: a view for each, bound to the item at its position. */
abstract class XMarqueeViewAdapter<T>(protected val mDatas: List<T>) {
    abstract fun onCreateView(parent: XMarqueeView): View
    abstract fun onBindView(parent: View, view: View, position: Int)
    open fun getItemCount(): Int = mDatas.size
}

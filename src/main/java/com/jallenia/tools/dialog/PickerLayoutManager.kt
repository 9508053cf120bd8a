/*
 * Built only through Builder, which defaults to 3 rows. Attaching captures the RecyclerView and
 * plugs in LinearSnapHelper. Each measure sizes the view and its padding from the first item, and
 * each return to idle reports the adapter position of the view the helper finds centred.
 */
package com.jallenia.tools.dialog

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * A vertical picker column: shows [maxItem] rows, snaps a row to the middle and reports the
 * middle row's position whenever scrolling stops.
 */
class PickerLayoutManager private constructor(context: Context, private val maxItem: Int) :
    LinearLayoutManager(context, VERTICAL, false) {

    private val snapHelper = LinearSnapHelper()
    private var recyclerView: RecyclerView? = null
    private var listener: ((RecyclerView, Int) -> Unit)? = null

    fun setOnPickerListener(listener: (RecyclerView, Int) -> Unit) {
        this.listener = listener
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        recyclerView = view
        // attachToRecyclerView throws if an OnFlingListener is already set, so any existing one is
        // cleared first.
        view.onFlingListener = null
        snapHelper.attachToRecyclerView(view)
    }

    override fun onMeasure(recycler: RecyclerView.Recycler, state: RecyclerView.State, widthSpec: Int, heightSpec: Int) {
        if (state.itemCount > 0) {
            // rows of the first item's height; the padding lets the first and last rows reach the middle
            val first = recycler.getViewForPosition(0)
            measureChildWithMargins(first, 0, 0)
            val rowHeight = first.measuredHeight
            recycler.recycleView(first)
            // Integer division rounds down: maxItem 5 with 40 px rows gives 80 px of padding and a
            // 200 px view, so the third row starts 80 px from the top.
            val pad = rowHeight * (maxItem / 2)
            // Padding is set only when it differs, since setPadding requests a new layout.
            recyclerView?.takeIf { it.paddingTop != pad }?.setPadding(0, pad, 0, pad)
            val width = View.MeasureSpec.getSize(widthSpec)
            // Height ignores heightSpec and is always maxItem rows; width takes the spec's size
            // whatever its mode.
            setMeasuredDimension(width, rowHeight * maxItem)
        } else {
            super.onMeasure(recycler, state, widthSpec, heightSpec)
        }
    }

    /**
     * With auto-measure off, RecyclerView leaves measuring to this onMeasure.
     */
    override fun isAutoMeasureEnabled(): Boolean = false

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            val view = recyclerView ?: return
            val middle = snapHelper.findSnapView(this) ?: return
            listener?.invoke(view, getPosition(middle))
        }
    }

    class Builder(private val context: Context) {
        private var maxItem = 3

        fun setMaxItem(maxItem: Int): Builder {
            this.maxItem = maxItem
            return this
        }

        fun build(): PickerLayoutManager = PickerLayoutManager(context, maxItem)
    }
}

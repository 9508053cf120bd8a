// Stands in for BaseRecyclerViewAdapterHelper 3.x (com.github.CymChad), which Maven Central does not serve:
// a RecyclerView adapter over a list, one layout per item, bound through convert(), with an item click listener.
package com.chad.library.adapter.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseQuickAdapter<T, VH : BaseViewHolder>(
    @LayoutRes private val layoutResId: Int,
    data: MutableList<T>? = null
) : RecyclerView.Adapter<VH>() {

    var data: MutableList<T> = data ?: arrayListOf()
        internal set

    lateinit var context: Context
        private set

    private var onItemClickListener: OnItemClickListener? = null

    /** Shown as the only item while the list is empty. */
    var emptyView: View? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    @LayoutRes
    private var emptyLayoutResId = 0

    fun setEmptyView(@LayoutRes layoutResId: Int) {
        emptyLayoutResId = layoutResId
        notifyDataSetChanged()
    }

    private fun hasEmptyView() = data.isEmpty() && (emptyView != null || emptyLayoutResId != 0)

    override fun getItemViewType(position: Int): Int = if (hasEmptyView()) EMPTY_VIEW else 0

    protected abstract fun convert(holder: VH, item: T)

    fun getItem(position: Int): T = data[position]

    override fun getItemCount(): Int = if (hasEmptyView()) 1 else data.size

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        context = parent.context
        if (viewType == EMPTY_VIEW) {
            val emptyLayout = FrameLayout(context)
            emptyLayout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val view = emptyView ?: LayoutInflater.from(context).inflate(emptyLayoutResId, emptyLayout, false)
            (view.parent as? ViewGroup)?.removeView(view)
            emptyLayout.addView(view)
            return BaseViewHolder(emptyLayout) as VH
        }
        val view = LayoutInflater.from(context).inflate(layoutResId, parent, false)
        val holder = BaseViewHolder(view) as VH
        view.setOnClickListener {
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                onItemClickListener?.onItemClick(this, it, position)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (holder.itemViewType == EMPTY_VIEW) return
        convert(holder, getItem(position))
    }

    /** Replaces the items with [list] (a copy unless it is the adapter's own list). */
    open fun setList(list: Collection<T>?) {
        if (list !== data) {
            data.clear()
            if (list != null) data.addAll(list)
        }
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    companion object {
        const val EMPTY_VIEW = 0x10000555
    }
}

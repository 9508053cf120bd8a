// Stands in for BaseRecyclerViewAdapterHelper 3.x (not served by Maven Central): the click listener of an item's
// registered child views.
package com.chad.library.adapter.base.listener

import android.view.View
import androidx.recyclerview.widget.RecyclerView

fun interface OnItemChildClickListener {
    fun onItemChildClick(adapter: RecyclerView.Adapter<*>, view: View, position: Int)
}

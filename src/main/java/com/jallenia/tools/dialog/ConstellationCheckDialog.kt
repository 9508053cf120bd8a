/*
 * Builds a non-cancelable dialog that lists star items in a four-column vertical grid, with a
 * confirm button that closes it. The dialog is assembled once in the constructor, where the
 * content views are looked up and the grid's layout manager and adapter are attached.
 */
package com.jallenia.tools.dialog

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.MessageDialog
import unnamed.StarListAdapter
import unnamed.ToolsIds
import unnamed.ViewIds
import unnamed.click

class ConstellationCheckDialog(
    val context: Context,
) {
    private val dialog: MessageDialog
    private val layoutManager by lazy { GridLayoutManager(context, 4).apply { this.orientation = RecyclerView.VERTICAL } }
    private val adapter by lazy { StarListAdapter(arrayListOf()) }
    /**
     * Declared above the init block so its null initializer runs first; moved below it, the
     * initializer would reset the view that buildDialog found.
     */
    private var recyclerView: RecyclerView? = null
    private var confirmButton: View? = null
    val listener: Callback?
        get() = null

    init {
        dialog = buildDialog()
    }

    private fun dpToPx(dp: Float): Int {
        val density = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel: 322 dp at density 2.75 gives
        // 885.5, plus 0.5 is 886.
        return (dp * density + 0.5f).toInt()
    }

    private fun buildDialog(): MessageDialog {
        val dialog = MessageDialog(context).apply {
            setContentLayout(ToolsIds.dialog_constellation_check)
            contentView()?.let { content ->
                recyclerView = content.findViewById(ViewIds.rv_constellation)
                confirmButton = content.findViewById(ViewIds.btn_confirm)
            }
            setWidth(dpToPx(322f))
            setTitle("选择星座")
        }
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter
        confirmButton?.let { button ->
            button.click {
                adapter.selectedItem?.let {
                    listener
                }
                dialog.dismiss()
            }
        }
        dialog.setCancelable(false)
        return dialog
    }

    interface Callback

}

/*
 * Reserves a gap under every item and paints a bar into it. The offsets and the drawing use the
 * same space value so that they line up.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A divider of [space] px in [color] under each item, inset by [inset] px on both sides. */
class SpaceItemDecoration(private val inset: Int, private val space: Int, color: Int) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { this.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Only the bottom edge gets space, including under the last item.
        outRect.set(0, 0, 0, space)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // Each bar reaches from the child's bottom edge down by space, and is narrowed by
            // inset on the left and on the right.
            c.drawRect((child.left + inset).toFloat(), child.bottom.toFloat(), (child.right - inset).toFloat(),
                (child.bottom + space).toFloat(), paint)
        }
    }
}

/*
 * Gives grid items even horizontal gutters and a top gap on every row except the first.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

// 网格布局间距装饰器
class GridSpacingDecoration(
    private val spanCount: Int,
    private val topSpacing: Int,
    private val spacing: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // A view being removed has no adapter position; it gets no offsets.
        if (position == RecyclerView.NO_POSITION) return
        val column = position % spanCount
        // Each column's left and right insets add up to spacing*(spanCount-1)/spanCount, so all
        // cells stay the same width. Example with spanCount 3 and spacing 30, using integer
        // division: column 0 gets 0 and 20, column 1 gets 10 and 10, column 2 gets 20 and 0.
        outRect.left = spacing * column / spanCount
        outRect.right = spacing - (column + 1) * spacing / spanCount

        // 除第一行外添加顶部间距
        if (position >= spanCount) {
            // Positions 0 to spanCount-1 form the first row and keep a top of 0.
            outRect.top = topSpacing
        }
    }
}

/*
 * Keeps fragments and their ids in two lists that are changed together at the same index. This
 * lets getItemId and containsItem help FragmentStateAdapter keep track of pages as they are
 * inserted.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/** The image browser's pages: fragments added at a position, each with its own item id. */
class HeadPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    private val fragments = ArrayList<Fragment>()
    private val ids = ArrayList<Long>()

    fun addFragment(fragment: Fragment, position: Int, itemId: Long) {
        // position must be in 0..size; adding at 0 shifts every existing page up by one.
        fragments.add(position, fragment)
        ids.add(position, itemId)
        notifyItemInserted(position)
    }

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]

    override fun getItemId(position: Int): Long = ids[position]

    override fun containsItem(itemId: Long): Boolean = itemId in ids
}

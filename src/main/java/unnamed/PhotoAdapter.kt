/*
 * Grid adapter that starts with no data; each cell loads its photo URL into one image view.
 */
package unnamed

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** The photos of a tab, one image a cell. */
class PhotoAdapter : BaseQuickAdapter<PhotoBean, BaseViewHolder>(R.layout.item_photo_grid) {
    override fun convert(holder: BaseViewHolder, item: PhotoBean) {
        val image = holder.getView<ImageView>(R.id.iv_photo)
        // Glide.with(view) ties the request to the lifecycle of the view's host.
        Glide.with(image).load(item.url).into(image)
    }
}

/*
 * Binds each Characteristic in the given list to one item_characteristic row, putting its content
 * into tv_characteristic. The list becomes the adapter's data, so later changes to it need a
 * notify call.
 */
package unnamed

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jallenia.tools.R
import com.jallenia.tools.model.Characteristic

/** The traits of a character test result, each with the text the result screen joined from its paragraphs. */
class CharacteristicAdapter(list: ArrayList<Characteristic>) :
    BaseQuickAdapter<Characteristic, BaseViewHolder>(R.layout.item_characteristic, list) {

    override fun convert(holder: BaseViewHolder, item: Characteristic) {
        holder.setText(R.id.tv_characteristic, item.content)
    }
}

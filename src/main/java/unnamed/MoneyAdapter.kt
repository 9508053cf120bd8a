/*
 * Shows each MoneyModel as one list row built from the ToolsIds.itemMoney layout, setting its icon
 * and a label that joins name and sName with a space.
 */
package unnamed

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jallenia.tools.model.MoneyModel

class MoneyAdapter(data: MutableList<MoneyModel>) :
    BaseQuickAdapter<MoneyModel, BaseViewHolder>(
        ToolsIds.itemMoney,
        data
    ) {
    override fun convert(holder: BaseViewHolder, item: MoneyModel) {
        with(holder) {
            setImageResource(R.id.icon, item.icon)
            setText(R.id.name, item.name + " " + item.sName)
        }
    }
}

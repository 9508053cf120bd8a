/*
 * Binds each FormulaPhysicsBean row of the physics formula list, putting its name, formula and
 * notes into the item layout's three tv_conversion text views.
 */
package unnamed

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jallenia.tools.model.FormulaPhysicsBean

class FormulaPhysicsAdapter : BaseQuickAdapter<FormulaPhysicsBean, BaseViewHolder>(ToolsIds.tool_item_formula_physics) {
    override fun convert(holder: BaseViewHolder, item: FormulaPhysicsBean) {
        holder.setText(R.id.tv_conversion_name,item.name)
        holder.setText(R.id.tv_conversion_detail,item.formula)
        holder.setText(R.id.tv_conversion_result,item.notes)
    }
}

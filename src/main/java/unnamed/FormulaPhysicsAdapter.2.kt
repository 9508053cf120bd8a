package unnamed

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jallenia.tools.model.FormulaPhysicsBean

class FormulaPhysicsAdapter: QuickAdapter<FormulaPhysicsBean, BaseViewHolder>(ToolsLayout.formulaPhysicsItem) {

    /**
     * Fills the row's three text views from the item's name, formula and notes.
     */
    override fun convert(holder: BaseViewHolder, item: FormulaPhysicsBean) {
        holder.setText(ToolsId.formulaName, item.name)
        holder.setText(ToolsId.formulaExpression, item.formula)
        holder.setText(ToolsId.formulaNotes, item.notes)
    }
}

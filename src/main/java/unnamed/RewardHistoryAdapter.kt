/*
 * Binds each record's date as stored and its money at two decimals, with a plus sign and the yuan
 * suffix. For example, 1.5 becomes +1.50元.
 */
package unnamed

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jallenia.startover_lib.repository.bean.RewardHistoryModel

/** The red-packet cash record: date and money of each sign. */
class RewardHistoryAdapter(data: MutableList<RewardHistoryModel>) :
    BaseQuickAdapter<RewardHistoryModel, BaseViewHolder>(R.layout.item_reward_history, data) {

    override fun convert(holder: BaseViewHolder, item: RewardHistoryModel) {
        holder.setText(R.id.tv_date, item.date)
        holder.setText(R.id.tv_money, "+${SignManager.formatMoney(item.money)}元")
    }
}

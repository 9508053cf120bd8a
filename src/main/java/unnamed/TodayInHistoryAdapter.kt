/*
 * Binds one date per row: the day-and-month label plus up to two history entries, each shown as
 * its year followed by 年 and its title. The adapter keeps no state beyond the list and the row
 * layout passed in, and that layout must contain every view id set here.
 */
package unnamed

import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jallenia.callshow.R
import com.jallenia.tools.model.TodayInHistoryBean
import com.jallenia.tools.model.TodayInHistoryData

/**
 * description：历史上的今天
 */
class TodayInHistoryAdapter(mList: MutableList<TodayInHistoryData>,@LayoutRes private val layoutRes: Int) : BaseQuickAdapter<TodayInHistoryData, BaseViewHolder>(layoutRes, mList){


    override fun convert(holder: BaseViewHolder, item: TodayInHistoryData) {



        // dayMonth is shown as given, with no formatting.
        holder.setText(R.id.tv_today_history, item.dayMonth)


        // Shows at most the first two entries. The divider appears only when both rows are filled;
        // rows left without an entry are cleared, as a recycled row keeps the earlier item's text.
        if(item.list.size > 1){
            // Each entry is cast to TodayInHistoryBean; an element of any other type throws
            // ClassCastException and the row is not bound.
            val item2 = item.list[1] as TodayInHistoryBean
            val item1 = item.list[0] as TodayInHistoryBean
            // The year text is the entry's date with 年 and a space appended, so date 1969 becomes
            // "1969年 ".
            holder.setText(R.id.tv_year1, item1.date+"年 ")
            holder.setText(R.id.tv_content1, item1.title)

            holder.setText(R.id.tv_year2, item2.date+"年 ")
            holder.setText(R.id.tv_content2, item2.title)
            holder.setVisible(R.id.line,true)
        }else if(item.list.size == 1){
            val item1 = item.list[0] as TodayInHistoryBean
            holder.setText(R.id.tv_year1, item1.date+"年 ")
            holder.setText(R.id.tv_content1, item1.title)
            holder.setText(R.id.tv_year2, "")
            holder.setText(R.id.tv_content2, "")
            holder.setVisible(R.id.line,false)
        }else{
            holder.setText(R.id.tv_year1, "")
            holder.setText(R.id.tv_content1, "")
            holder.setText(R.id.tv_year2, "")
            holder.setText(R.id.tv_content2, "")
            holder.setVisible(R.id.line,false)
        }


    }
}

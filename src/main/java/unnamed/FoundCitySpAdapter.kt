/*
 * Shows each (city, speed) pair with a rank, which is its position in the adapter data plus one,
 * found by equality. The speed prints with one decimal, so 98.6 shows as "98.6Mbps".
 */
package unnamed

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** Rows of the city speed ranking: rank, city and the speed of the chosen column. */
class FoundCitySpAdapter : BaseQuickAdapter<Pair<FoundCitySpModel, Float>, BaseViewHolder>(R.layout.item_found_city_sp) {

    fun setData(list: List<Pair<FoundCitySpModel, Float>>) = setList(list)

    override fun convert(holder: BaseViewHolder, item: Pair<FoundCitySpModel, Float>) {
        holder.setText(R.id.tv_rank, (data.indexOf(item) + 1).toString())
        holder.setText(R.id.tv_city, item.first.city)
        holder.setText(R.id.tv_speed, String.format("%.1fMbps", item.second))
    }
}

/*
 * Binds LevelItem rows into a list item showing the icon, the title and the duration in
 * milliseconds. It also fills a description badge whose text colour, background shape colour and
 * text are picked from six levels by duration. The six colours and six descriptions come from the
 * constructor, so the caller sets the palette and wording while this adapter sets the thresholds.
 */
package unnamed

import android.widget.ImageView
import android.widget.TextView
import com.allen.library.shape.ShapeTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jallenia.ad.rewardvideo.toColor

/**
 * 颜色等级适配
 */
class ColorLevelAdapter constructor(
    layoutResId: Int,
    data: ArrayList<LevelItem>,
    colorLevel1: Int,
    colorLevel2: Int,
    colorLevel3: Int,
    colorLevel4: Int,
    colorLevel5: Int,
    colorLevel6: Int,
    private var descLevel1: String,
    private var descLevel2: String,
    private var descLevel3: String,
    private var descLevel4: String,
    private var descLevel5: String,
    private var descLevel6: String

) : BaseQuickAdapter<LevelItem, BaseViewHolder>(layoutResId, data) {
    private var colorLevel1: Int = "#3BD021".toColor()
    private var colorLevel2: Int = "#21CC62".toColor()
    private var colorLevel3: Int = "#3085FF".toColor()
    private var colorLevel4: Int = "#FF501E".toColor()
    private var colorLevel5: Int = "#E40D0D".toColor()
    private var colorLevel6: Int = "#880E0E".toColor()

    /**
     * The constructor parameters share the field names, so this. is needed to copy each passed
     * colour over the hex default assigned above.
     */
    init {
        this.colorLevel1 = colorLevel1
        this.colorLevel2 = colorLevel2
        this.colorLevel3 = colorLevel3
        this.colorLevel4 = colorLevel4
        this.colorLevel5 = colorLevel5
        this.colorLevel6 = colorLevel6
    }

    /**
     * A view missing from the layout is skipped by the null-safe calls, so layouts without one of
     * the four views still bind.
     */
    override fun convert(holder: BaseViewHolder, item: LevelItem) {
        val ivIcon = holder.getViewOrNull<ImageView>(R.id.iv_icon)
        val tvName = holder.getViewOrNull<TextView>(R.id.tv_name)
        val tvResult = holder.getViewOrNull<TextView>(R.id.tv_result)
        val tvDesc = holder.getViewOrNull<ShapeTextView>(R.id.tv_desc)

        ivIcon?.setImageResource(item.iconRes)
        tvName?.text = item.title
        tvResult?.text = "${item.duration}ms"

        // 根据持续时间设置颜色和描述
        when {
            // Thresholds are inclusive and contiguous: 30 or less, negative values included, is
            // level 1; 31–50 is level 2; 51–100 is level 3; 101–200 is level 4; 201–500 is level
            // 5; above 500 is level 6. For example, 75 lands on level 3 and 501 on level 6.
            item.duration <= 30 -> {
                tvDesc?.setTextColor(colorLevel1)
                // Text colour and background shape colour take the same level colour, and applyTo
                // pushes the builder's changed colour back onto the badge.
                tvDesc?.getShapeBuilder()?.let {
                    it.setShapeColor(colorLevel1)
                    it.applyTo(tvDesc)
                }
                tvDesc?.text = descLevel1
            }

            item.duration in 31..50 -> {
                tvDesc?.setTextColor(colorLevel2)
                tvDesc?.getShapeBuilder()?.let {
                    it.setShapeColor(colorLevel2)
                    it.applyTo(tvDesc)
                }
                tvDesc?.text = descLevel2
            }

            item.duration in 51..100 -> {
                tvDesc?.setTextColor(colorLevel3)
                tvDesc?.getShapeBuilder()?.let {
                    it.setShapeColor(colorLevel3)
                    it.applyTo(tvDesc)
                }
                tvDesc?.text = descLevel3
            }

            item.duration in 101..200 -> {
                tvDesc?.setTextColor(colorLevel4)
                tvDesc?.getShapeBuilder()?.let {
                    it.setShapeColor(colorLevel4)
                    it.applyTo(tvDesc)
                }
                tvDesc?.text = descLevel4
            }

            item.duration in 201..500 -> {
                tvDesc?.setTextColor(colorLevel5)
                tvDesc?.getShapeBuilder()?.let {
                    it.setShapeColor(colorLevel5)
                    it.applyTo(tvDesc)
                }
                tvDesc?.text = descLevel5
            }

            else -> {
                tvDesc?.setTextColor(colorLevel6)
                tvDesc?.getShapeBuilder()?.let {
                    it.setShapeColor(colorLevel6)
                    it.applyTo(tvDesc)
                }
                tvDesc?.text = descLevel6
            }
        }
    }

}

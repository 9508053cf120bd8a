/*
 * Draws each question's options as TextViews built at bind time. A tap stores the question index
 * and option letter in the adapter, then rebinds that row so the pick is highlighted. commitAnswer
 * moves the current pick into a sorted map, which result reads.
 */
package unnamed

import android.graphics.Color
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jallenia.tools.R
import com.jallenia.tools.model.CharacterQuestion

/**
 * The character test, one question a page. Tapping an option picks its letter (A, B, ...) for that
 * question; [commitAnswer] keeps the pick, and [result] gives the kept letters in question order.
 */
class CharacterQuestionAdapter(list: MutableList<CharacterQuestion>) :
    BaseQuickAdapter<CharacterQuestion, BaseViewHolder>(R.layout.item_character_question, list) {

    /**
     * The map is sorted by question index, so result lists the letters in question order whatever
     * order the answers arrived in. Committing the same question again overwrites its letter.
     */
    private val answers = sortedMapOf<Int, String>()
    private var pickedIndex = -1
    private var pickedLetter = ""

    /** The question whose option was picked last, -1 before any pick. */
    fun answeredIndex(): Int = pickedIndex

    fun commitAnswer() {
        // Does nothing before the first pick, while pickedIndex is still -1.
        if (pickedIndex >= 0) answers[pickedIndex] = pickedLetter
    }

    /** The kept answers, one letter a question, joined by commas ("A,C,B"). */
    fun result(): String = answers.values.joinToString(",")

    override fun convert(holder: BaseViewHolder, item: CharacterQuestion) {
        // Uses the holder's adapter position, so the numbering and the stored index match the
        // row's place in the list.
        val index = holder.bindingAdapterPosition
        holder.setText(R.id.tv_question_title, "${index + 1}. ${item.title}")
        val options = holder.getView<LinearLayout>(R.id.ll_options)
        // Bound rows are reused, so old option views are cleared before this question's options
        // are added.
        options.removeAllViews()
        item.options.forEachIndexed { i, option ->
            val letter = ('A' + i).toString()
            val picked = index == pickedIndex && letter == pickedLetter
            options.addView(TextView(context).apply {
                text = "$letter. $option"
                setPadding(24, 24, 24, 24)
                setTextColor(ContextCompat.getColor(context, R.color.title_text))
                setBackgroundColor(if (picked) ContextCompat.getColor(context, R.color.tools_selected) else Color.TRANSPARENT)
                setOnClickListener {
                    pickedIndex = index
                    pickedLetter = letter
                    notifyItemChanged(index)
                }
            }, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}

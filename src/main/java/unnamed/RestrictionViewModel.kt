/*
 * Holds the restriction rules in a MutableLiveData with a read-only LiveData view, plus a dotted
 * year-month-day format and a month-day format.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jallenia.tools.model.RestrictionRulesModel
import java.text.SimpleDateFormat
import java.util.Locale

class RestrictionViewModel : BaseViewModel<UiState<*>>() {

    private val timeFormat = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
    private val dateFormatMonthDay = SimpleDateFormat("MM月dd日", Locale.getDefault())

    private val restrictionRules = MutableLiveData<RestrictionRulesModel>()
    /**
     * This is the same object typed as LiveData, so holders of it cannot post values.
     */
    private val restrictionRulesLive: LiveData<RestrictionRulesModel> = restrictionRules
}

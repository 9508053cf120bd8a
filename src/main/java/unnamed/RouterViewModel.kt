/*
 * Supplies a fixed list of six router brands with their share percentages to routerTimeData
 * whenever loadRouterData is called.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.jallenia.tools.adapter.FoundRouterTimeSpModel

class RouterViewModel : BaseViewModel<UiState<*>>() {

    var routerTimeData = MutableLiveData<ArrayList<FoundRouterTimeSpModel>>()
        private set

    fun loadRouterData() {

        val list = ArrayList<FoundRouterTimeSpModel>().apply {
            // Each entry pairs a name with a float share and the same figure as display text; the
            // six shares add up to exactly 100.
            this.add(FoundRouterTimeSpModel("TP-link", 41.23f, "41.23%"))
            this.add(FoundRouterTimeSpModel("腾达", 16.31f, "16.31%"))
            this.add(FoundRouterTimeSpModel("水星", 8.17f, "8.17%"))
            this.add(FoundRouterTimeSpModel("华为", 7.81f, "7.81%"))
            this.add(FoundRouterTimeSpModel("迅捷", 6.05f, "6.05%"))
            this.add(FoundRouterTimeSpModel("其他", 20.43f, "20.43%"))
        }

        // Setting value updates the LiveData immediately, so this must be called on the main
        // thread.
        routerTimeData.value = list
    }
}

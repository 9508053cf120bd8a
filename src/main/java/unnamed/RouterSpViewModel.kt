/*
 * Builds the ranking from the fixed list in the companion and exposes it read-only as LiveData.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** One router of the router speed ranking. */
data class RouterSpModel(val name: String, val speed: String)

/** The routers ranked by their measured speed, fastest first. */
class RouterSpViewModel : BaseViewModel<UiState<*>>() {

    private val routerSpData = MutableLiveData<List<RouterSpModel>>()

    fun getRouterSpData(): LiveData<List<RouterSpModel>> = routerSpData

    fun loadRouterSpData() {
        // Sorted by the integer speed, largest first, and then the unit is appended; 956 heads the
        // list as 956Mbps.
        routerSpData.value = ROUTERS.sortedByDescending { it.second }.map { RouterSpModel(it.first, "${it.second}Mbps") }
    }

    companion object {
        private val ROUTERS = listOf(
            "TP-link AX3000" to 842, "华为 AX3 Pro" to 901, "小米 AX6000" to 956,
            "腾达 AX12" to 688, "水星 X30G" to 612, "迅捷 FW325R" to 287
        )
    }
}

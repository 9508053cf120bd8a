/*
 * Holds fixed city figures and publishes them to cityList, each paired with one chosen column and
 * sorted fastest first. The two select calls only set flags, so loadCities must run after them to
 * refresh the list.
 */
package unnamed

import androidx.lifecycle.MutableLiveData

/** One city of the speed ranking: its broadband and mobile download/upload speeds in Mbps. */
data class FoundCitySpModel(
    val city: String,
    val broadbandDown: Float,
    val broadbandUp: Float,
    val mobileDown: Float,
    val mobileUp: Float
)

/** The city speed ranking, filtered by network type (宽带网络/移动网络) and ranked by download or upload. */
class FoundCitySpViewModel : BaseViewModel<UiState<*>>() {

    val cityList = MutableLiveData<List<Pair<FoundCitySpModel, Float>>>()

    private var broadband = true
    private var download = true

    fun selectBroadband(type: String) {
        // Any type other than "移动网络" selects broadband.
        broadband = type != "移动网络"
    }

    fun selectRank(type: String) {
        // Any type other than "上传榜" ranks by download.
        download = type != "上传榜"
    }

    /** Each city with the speed of the chosen column, fastest first. */
    fun loadCities() {
        // Setting value needs the main thread. For example, mobile upload puts 深圳 first at 23.6,
        // then 北京 at 22.9.
        cityList.value = CITIES.map {
            it to when {
                broadband && download -> it.broadbandDown
                broadband -> it.broadbandUp
                download -> it.mobileDown
                else -> it.mobileUp
            }
        }.sortedByDescending { it.second }
    }

    companion object {
        private val CITIES = listOf(
            FoundCitySpModel("上海", 98.6f, 38.2f, 72.4f, 21.3f),
            FoundCitySpModel("北京", 96.1f, 39.5f, 70.8f, 22.9f),
            FoundCitySpModel("广州", 92.7f, 35.1f, 74.2f, 20.4f),
            FoundCitySpModel("深圳", 94.3f, 36.8f, 75.9f, 23.6f),
            FoundCitySpModel("杭州", 90.5f, 34.4f, 68.1f, 19.7f),
            FoundCitySpModel("成都", 85.2f, 31.9f, 66.3f, 18.5f),
            FoundCitySpModel("武汉", 83.8f, 30.6f, 64.9f, 18.9f),
            FoundCitySpModel("南京", 88.4f, 33.2f, 67.5f, 19.2f)
        )
    }
}

/*
 * Keeps the chosen network and rank type. On loadUserSpData it publishes the fixed users of that
 * network, sorted and numbered, through userSpData. The setters don't reload, so call
 * loadUserSpData after them.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jallenia.tools.adapter.FoundUserSpModel

/** The users' speed ranking by network type (宽带网络/移动网络) and rank (下载榜/上传榜). */
class FoundUserSpViewModel : BaseViewModel<UiState<*>>() {

    private val userSpData = MutableLiveData<List<FoundUserSpModel>>()
    private var networkType = "宽带网络"
    private var rankType = "下载榜"

    fun getUserSpData(): LiveData<List<FoundUserSpModel>> = userSpData

    fun setNetworkType(type: String) {
        networkType = type
    }

    fun setRankType(type: String) {
        rankType = type
    }

    /** The users of the chosen network, fastest first in the chosen direction; rank counts from 1. */
    fun loadUserSpData() {
        val upload = rankType == "上传榜"
        // Any network type other than "移动网络" picks the broadband users. The sort is stable, so
        // ties keep their list order.
        userSpData.value = USERS.filter { it.broadband == (networkType != "移动网络") }
            .sortedByDescending { if (upload) it.up else it.down }
            .mapIndexed { i, u -> FoundUserSpModel((i + 1).toString(), u.name, "${u.down}Mbps", "${u.up}Mbps") }
    }

    private class User(val name: String, val broadband: Boolean, val down: Int, val up: Int)

    companion object {
        private val USERS = listOf(
            User("电信用户A", true, 312, 48), User("联通用户B", true, 286, 61), User("移动用户C", true, 254, 39),
            User("电信用户D", true, 198, 72), User("移动用户E", false, 167, 35), User("联通用户F", false, 143, 42),
            User("电信用户G", false, 121, 28), User("移动用户H", false, 98, 51)
        )
    }
}

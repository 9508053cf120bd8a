/*
 * Fetches the sleep reward and the doubled coin reward from the network API and publishes them
 * through LiveData. Each request runs in viewModelScope and posts data only when the response code
 * is 200; otherwise it shows the server message or a network-failure toast.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jallenia.tools.model.RedPacketCoinData
import com.jallenia.tools.model.SleepRewardBean
import com.jallenia.tools.net.apiLib
import com.didichuxing.doraemonkit.util.ToastUtils
import kotlinx.coroutines.launch

class SleepTimeViewModel : BaseViewModel<UiState<*>>() {
    val sleepRewardLiveData = MutableLiveData<SleepRewardBean?>()

    val redPacketCoinLiveData = MutableLiveData<RedPacketCoinData?>()


    /**
     * 获取双倍奖励
     */
    fun getDoubleGold(doublePointSecret: String) {
        viewModelScope.launch {
            runCatching {
                val hashMap = HashMap<String, String>()
                // The secret is sent under the key doublePointSecret.
                hashMap.put("doublePointSecret", doublePointSecret)
                apiLib.getDoubleCoin(hashMap)
            }.onSuccess {
                if (it.code == 200) {
                    // Assigning value rather than calling postValue needs the main thread, which
                    // viewModelScope's dispatcher provides.
                    redPacketCoinLiveData.value = it.data
                } else
                    ToastUtils.showLong(it.msg)
            }.onFailure {
                // Any thrown exception, cancellation included, ends here with only a toast, and
                // both LiveData keep their previous values.
                ToastUtils.showLong("网络请求失败，请重试")
            }

        }
    }

    /**
     * 获取睡眠奖励
     */
    fun getSleepTime() {
        viewModelScope.launch {
            runCatching {
                val hashMap = HashMap<String, String>()
                // The request is sent with an empty map.
                apiLib.getSleepSing(hashMap)
            }.onSuccess {
                if (it.code == 200) {
                    sleepRewardLiveData.value = it.data
                } else
                    ToastUtils.showLong(it.msg)
            }.onFailure {
                ToastUtils.showLong("网络请求失败，请重试")
            }

        }
    }

}

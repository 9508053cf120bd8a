/*
 * Requests lunch-time data, lunch reward data, double-coin red packets and reward claims through
 * apiLib, and publishes each result into its own LiveData. Every request method starts a coroutine
 * in viewModelScope and wraps the apiLib call in runCatching. A response code of 200 counts as
 * success and stores the response's data. Any other code shows the response's msg as a long toast,
 * and a thrown exception shows a fixed network-failure toast.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jallenia.tools.model.LunchBeans
import com.jallenia.tools.model.LunchRewardBean
import com.jallenia.tools.model.RedPacketCoinData
import com.jallenia.tools.model.RewardBeans
import com.jallenia.tools.net.apiLib
import com.didichuxing.doraemonkit.util.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Each LiveData is written only on a 200 response, so after a failed request observers keep the
 * last successful value.
 */
class LunchTimeViewModel :  BaseViewModel<UiState<*>>() {

    /**
     * 午餐时间列表
     */
    private val lunchBeansData = MutableLiveData<LunchBeans>()

    /**
     * 午餐时间列表-领取奖励
     */
    private val rewardBeansData = MutableLiveData<RewardBeans>()

    /**
     * 午餐奖励数据
     */
    private val lunchRewardBeanData = MutableLiveData<LunchRewardBean>()

    // 红包返回的数据
    private val redPacketCoinLiveData = MutableLiveData<RedPacketCoinData>()

    /**
     * Returns the field's own MutableLiveData instance, so callers can both observe it and set
     * values on it.
     */
    fun getLunchBeans(): MutableLiveData<LunchBeans> {
        return lunchBeansData
    }

    fun getLunchRewardBean(): MutableLiveData<LunchRewardBean> {
        return lunchRewardBeanData
    }

    fun getRedPacketCoinLiveData(): MutableLiveData<RedPacketCoinData> {
        return redPacketCoinLiveData
    }

    fun getRewardBeans(): MutableLiveData<RewardBeans> {
        return rewardBeansData
    }


    /**
     * 领取红包
     */
    fun getDoubleGold(doublePointSecret: String) {
        // viewModelScope runs on the main dispatcher by default, which is why the result can be
        // assigned with value directly; the request is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            runCatching {
                // The argument is sent unchanged under the key doublePointSecret.
                val hashMap = hashMapOf<String, String>(
                    "doublePointSecret" to doublePointSecret,
                )
                apiLib.getDoubleCoin(
                    hashMap
                )
            }.onSuccess {
                if (it.code == 200) {
                    redPacketCoinLiveData.value = it.data
                } else {
                    ToastUtils.showLong(it.msg)
                }
            }.onFailure {
                ToastUtils.showLong("网络请求失败，请重试")
            }
        }
    }

    /**
     * 获取午餐奖励数据
     */
    fun getLunchRewardTime(onOk: (isLoadOk:Boolean) -> Unit) {
        viewModelScope.launch {
            runCatching {
                val params = hashMapOf<String, String>(
                )
                // The request sends an empty parameter map.
                apiLib.getEatSing(
                    params
                )
            }.onSuccess {
                // onOk(true) runs only after lunchRewardBeanData has been set, so the callback can
                // already read the new value.
                if (it.code == 200) {
                    lunchRewardBeanData.value = it.data
                    onOk.invoke(true)
                } else {
                    ToastUtils.showLong(it.msg)
                    onOk.invoke(false)
                }
            }.onFailure {
                ToastUtils.showLong("网络请求失败，请重试")
                // Every outcome calls onOk exactly once: true on code 200, and false both for any
                // other code and for a thrown exception.
                onOk.invoke(false)
            }
        }
    }

    fun getLunchTimeList() {
        viewModelScope.launch {
            runCatching {
                val params = hashMapOf<String, String>(
                )
                apiLib.getEatList(
                    params
                )
            }.onSuccess {
                if (it.code == 200) {
                    lunchBeansData.value = it.data
                } else {
                    ToastUtils.showLong(it.msg)
                }
            }.onFailure {
                ToastUtils.showLong("网络请求失败，请重试")
            }
        }
    }

    fun receiveReward(type: String) {
        // This coroutine runs on Dispatchers.IO, so it must use postValue, because assigning value
        // is allowed only on the main thread; the posted data reaches observers on the main thread
        // afterwards.
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                val params = hashMapOf(
                    "type" to type
                )
                apiLib.addEatInfo(
                    params
                )
            }.onSuccess {
                if (it.code == 200) {
                    rewardBeansData.postValue(it.data)
                } else {
                    ToastUtils.showLong(it.msg)
                }
            }.onFailure {
                ToastUtils.showLong("网络请求失败，请重试")
            }
        }
    }

}

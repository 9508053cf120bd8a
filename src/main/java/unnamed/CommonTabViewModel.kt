/*
 * Each loadTabs call fetches the photo tabs and publishes them through tabList, which observers
 * see as read-only LiveData. A non-200 reply or a failed request only shows a toast.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** The photo tabs of CommonTabViewPageActivity, from the photo service. */
class CommonTabViewModel : BaseViewModel<UiState<*>>() {

    private val tabList = MutableLiveData<List<TabBean>>()

    fun getTabList(): LiveData<List<TabBean>> = tabList

    fun loadTabs() {
        launch({ PhotoApiService.api.getPhotoClass(HashMap()) }, onSuccess = {
            if (it.code == 200) tabList.value = it.data
            else Checks.showToast(it.msg)
        }, onError = { Checks.showToast("加载失败") })
    }
}

/*
 * Fetches pages through PhotoApiService.api and publishes the list built up so far in photoList.
 * page holds the last page number that returned photos.
 */
package unnamed

import androidx.lifecycle.MutableLiveData

/** One tab's photos, a page at a time: refresh starts again at page 1, loadMore appends the next page. */
class PhotoGridViewModel : BaseViewModel<UiState<*>>() {

    val photoList = MutableLiveData<List<PhotoBean>>()

    private var page = 1

    fun refresh(classId: Int) = load(classId, 1)

    fun loadMore(classId: Int) = load(classId, page + 1)

    private fun load(classId: Int, next: Int) {
        val params = hashMapOf("classId" to classId.toString(), "page" to next.toString(), "pageSize" to PAGE_SIZE.toString())
        // A code other than 200 shows the server message and counts as an empty page. A thrown
        // error republishes the current list, so observers still receive a value.
        launch({ PhotoApiService.api.getPhotoList(params) }, onSuccess = {
            val list = if (it.code == 200) it.data.orEmpty() else emptyList()
            if (it.code != 200) Checks.showToast(it.msg)
            if (next == 1) {
                page = 1
                photoList.value = list
            } else {
                // An empty page leaves page unchanged, so the next loadMore asks for the same page
                // again.
                if (list.isNotEmpty()) page = next
                photoList.value = photoList.value.orEmpty() + list
            }
        }, onError = { photoList.value = photoList.value.orEmpty() })
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}

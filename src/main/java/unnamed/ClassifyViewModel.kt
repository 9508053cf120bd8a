/*
 * Holds video lists and categories for a classify screen, loading each through the base view
 * model's launch, with execute wrapped around an API call. Only Result.Success outcomes update the
 * LiveData, so any other result leaves the previous value in place.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.jallenia.base.base.BaseRepository
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import com.jallenia.base.data.net.getApi

class ClassifyViewModel : BaseViewModel<BaseRepository<*>>() {

    val videos = MutableLiveData<List<com.jallenia.base.data.bean.VideoBean>>()
    val recommendVideos = MutableLiveData<List<com.jallenia.base.data.bean.VideoBean>>()
    val categories = MutableLiveData<List<com.jallenia.base.data.bean.VideoCategoryBean>>()

    /**
     * 加载视频分类
     */
    fun loadVideoCategories() {
        launch(block = {
            execute { getApi().getVideoCategory(params = HashMap()) }
        }, success = { result ->
            if (result is Result.Success) {
                categories.value = result.data
            }
        })
    }

    /**
     * Sends the category id and the page number as string parameters. Results for category
     * "315897" go to both recommendVideos and videos, and every other category updates only
     * videos, replacing the earlier page instead of appending to it.
     */
    fun loadVideoList(categoryId: String, page: Int) {
        launch(block = {
            val map = HashMap<String, String>()
            map["categoryId"] = categoryId
            map["page"] = page.toString()
            execute { getApi().getClassifyVideos(params = map) }
        }, success = { result ->
            if (result is Result.Success) {
                if (categoryId == "315897") {
                    recommendVideos.value = result.data
                }
                videos.value = result.data
            }
        })
    }

}

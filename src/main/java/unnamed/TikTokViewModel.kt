/*
 * Loads pages of videos from the API into one shared LiveData and sends like requests. Each list
 * loader raises its own page counter, builds a string map, runs the call through execute inside
 * launch, and posts only a Result.Success list to videos. All three loaders write the same videos,
 * so observers see whichever reply arrived last.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.jallenia.base.data.bean.LikeVideoBean
import com.jallenia.base.data.bean.VideoBean
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import com.jallenia.base.data.net.getApi

class TikTokViewModel : SettingsViewModel() {
    /**
     * Page counters start at 0 and are raised before each request, so the first call asks for page
     * 1 and the next for page 2.
     */
    private var searchPage = 0
    var classifyPage = 0

    /**
     * Each success replaces the whole list rather than appending to it.
     */
    val videos = MutableLiveData<List<VideoBean>>()

    var myLikePage = 0

    //获取分类视频列表
    fun getClassifyVideos(categoryId: String) {
        launch({
            classifyPage++
            val map = HashMap<String, String>()
            map["categoryId"] = categoryId
            map["page"] = classifyPage.toString()
            execute { getApi().getClassifyVideos(map) }
        }, {
            if (it is Result.Success) {
                videos.value = it.data
            }
        })
    }

    fun getMyLikeVideo() {
        launch({
            myLikePage++
            val map = HashMap<String, String>()
            map["page"] = myLikePage.toString()
            execute { getApi().getMyLikeVideo(map) }
        }, {
            if (it is Result.Success) {
                videos.value = it.data
            }
        })
    }

    /**
     * Does not touch videos; the caller gets the reply through onSuccess, and only on success.
     */
    fun likeVideo(videoId: String, onSuccess: (LikeVideoBean) -> Unit) {
        launch({
            val map = HashMap<String, String>()
            map["id"] = videoId
            execute { getApi().likeVideo(map) }
        }, {
            if (it is Result.Success) {
                onSuccess(it.data)
            }
        })
    }

    fun searchVideo(keyword: String) {
        launch({
            searchPage++
            val map = HashMap<String, String>()
            map["searchWord"] = keyword
            map["page"] = searchPage.toString()
            execute { getApi().searchVideo(map) }
        }, {
            if (it is Result.Success) {
                videos.value = it.data
            }
        })
    }
}

/*
 * Holds the home video screen's recommended videos, today's ranking and hot search words as
 * LiveData, and each has its own load method. Each load passes a getApi() request to launch. Its
 * success callback publishes the data only when the response is Result.Success, and otherwise the
 * previous value stays. pageIndex carries the page counter between recommendation loads.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.jallenia.base.base.BaseRepository
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.bean.VideoBean
import com.jallenia.base.data.bean.VideoHotWordBean
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import com.jallenia.base.data.net.getApi
import com.jallenia.base.util.MMKVUtil

class HomeVideoViewModel : BaseViewModel<BaseRepository<*>>() {
    val recommendVideos = MutableLiveData<List<VideoBean>>()
    val hotWords = MutableLiveData<List<VideoHotWordBean>>()
    val todayRanking = MutableLiveData<List<VideoBean>>()
    
    // 分页控制
    var pageIndex = 0


    
    /**
     * 加载推荐视频
     */
    fun loadRecommendVideos(isRefresh: Boolean) {
        launch(
            block = {
                        if (isRefresh) {
                            // Whatever isRefresh is, pageIndex rises by one before the request, so
                            // starting from 0 the first call sends page "1" and the second sends
                            // "2".
                            pageIndex++
                        }else{
                            pageIndex++
                        }
                        val params: HashMap<String, String> = HashMap()
                         params.put("page", pageIndex.toString())
                        execute {
                            getApi().getRecommendVideos(params)
                        }
            },
            success = { response ->
                if (response is Result.Success) {
                    // This stores the page and the time as "page:millis", for example "2:"
                    // followed by the current epoch milliseconds, under a fixed MMKV key.
                    MMKVUtil.save("recommend_video_page_data", "$pageIndex:${System.currentTimeMillis()}")
                    recommendVideos.value = response.data
                }
            }
        )
    }
    
    /**
     * 加载今日排行榜
     */
    fun loadTodayRanking() {
        launch(
            block = {
                execute {
                    // The ranking and hot-word requests both send an empty parameter map.
                    getApi().getTodayVideoRanking(hashMapOf())
                }
            },
            success = { response ->
                if (response is Result.Success<List<VideoBean>>) {
                    todayRanking.value = response.data
                }
            }
        )
    }
    
    /**
     * 加载热搜词汇
     */
    fun loadHotWords() {
        launch(
            block = {
                execute {
                    getApi().getVideoHotWords(hashMapOf())
                }

            },
            success = { response ->
                if (response is Result.Success<List<VideoHotWordBean>>) {
                    hotWords.value = response.data
                }
            }
        )
    }
}

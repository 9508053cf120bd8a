/*
 * Backs a personal screen that lists liked videos, playback history, and the current call show and
 * wallpaper, and also handles one-key login. Every operation goes through launch: the first lambda
 * produces a value, which the second lambda receives to publish into one of the LiveData fields or
 * to invoke a caller's callback. Local records come from ShowRepository, and their stored JSON is
 * parsed into VideoBean with one lazily created Gson. Type 1 records feed the call-show list and
 * type 2 records feed the wallpaper list.
 */
package unnamed

import android.app.WallpaperManager
import androidx.lifecycle.MutableLiveData
import com.jallenia.base.base.BaseRepository
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.bean.VideoBean
import com.jallenia.base.data.model.CurrentSettings
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import com.jallenia.base.data.net.getApi
import com.jallenia.base.manager.LoginManager
import com.jallenia.base.util.CommonUtil
import com.jallenia.base.util.Utils
import com.jallenia.callshow.ui.func.dao.ShowRepository
import com.google.gson.Gson
import java.io.File

class CallShowMineViewModel : BaseViewModel<BaseRepository<*>>() {
    /**
     * Set to true only after a successful one-key login; nothing here ever sets it to false.
     */
    private val loginStatus = MutableLiveData<Boolean>()
    private val historyVideos = MutableLiveData<List<VideoBean>>()
    private val curCallShowSettings = MutableLiveData<List<CurrentSettings>>()
    private val curWallpaperSettings = MutableLiveData<List<CurrentSettings>>()
    private val myLikeVideos = MutableLiveData<List<VideoBean>>()

    private val gson by lazy { Gson() }

    fun getLoginStatus(): MutableLiveData<Boolean> {
        return loginStatus;
    }

    fun getHistoryVideos(): MutableLiveData<List<VideoBean>>{
        return historyVideos
    }

    fun getCurCallShowSettings(): MutableLiveData<List<CurrentSettings>>{
        return curCallShowSettings
    }

    fun getCurWallpaperSettings(): MutableLiveData<List<CurrentSettings>>{
        return curWallpaperSettings
    }

    fun getMyLikeVideos(): MutableLiveData<List<VideoBean>> {
        return myLikeVideos
    }

    /**
     * 加载点赞列表
     */
    fun loadMyLikeVideos(page: Int) {
        launch({
            val param = HashMap<String, String>()
            param["page"] = page.toString()
            execute {
                getApi().getMyLikeVideo(param)
            }
        }, {  result ->
            if (result is Result.Success) {
                // Any non-success result leaves the previously published list unchanged.
                myLikeVideos.value = result.data
            }
        })
    }

    /**
     * 加载视频播放历史
     */
    fun loadHistory() {
        launch({
            val historySettings = ShowRepository.queryHistorySettings().toMutableList()
            // The list is reversed before de-duplication, so the copy kept for a video is the one
            // nearest the end of the query result. For example, [A1, B, A2] becomes [A2, B, A1],
            // and the output is A2 then B.
            historySettings.reverse()
            val videos = mutableListOf<VideoBean>()
            val datas = mutableListOf<String>()
            historySettings.forEach {
                // Each videoId appears at most once, and later duplicates are skipped.
                if (datas.contains(it.videoId)){
                    return@forEach
                }
                datas.add(it.videoId)
                val bean = gson.fromJson(it.videoDataStr, VideoBean::class.java)
                videos.add(bean)
                if (videos.size >= 100){
                    // The labelled return ends the whole background lambda, not just this
                    // iteration, so the history holds at most 100 videos.
                    return@launch videos
                }
            }
            videos
        }, {
            historyVideos.value = it
        })
    }

    /**
     * 删除播放历史中的记录
     */
    fun deleteHistory(willDelSet: HashSet<VideoBean>, onCompleted: () -> Unit) {
        launch({
            // Each record is removed by its bean's id, and the callback runs once, after the whole
            // set has been processed.
            willDelSet.forEach {
                ShowRepository.deleteShow(it.id)
            }
        }, {
            onCompleted()
        })
    }

    /**
     * 加载当前壁纸设置
     */
    fun loadCurWallpaperSettings() {
        launch({
            val datas = mutableListOf<CurrentSettings>()
            val wallpaperManager = WallpaperManager.getInstance(Utils.getApp())
            val wallpaperInfo = wallpaperManager.wallpaperInfo
            // The list is filled only when the active live wallpaper is this app's video wallpaper
            // service. Otherwise an empty list is published.
            if (wallpaperInfo != null
                && "com.jallenia.callshow.service.VideoWallpaperService" == wallpaperInfo.serviceName
            ) {
                val curWallpaperSettings = ShowRepository.queryCurrentShowByType(2)
                curWallpaperSettings.forEach {
                    val bean = gson.fromJson(it.videoDataStr, VideoBean::class.java)
                    val filePath = it.filePath
                    val file = File(filePath)
                    // Records whose local video file no longer exists are left out of the list.
                    if (!file.exists()){
                        return@forEach
                    }
                    val currentSettings = CurrentSettings("我的壁纸", bean.coverImgUrl, file.absolutePath, 2)
                    // The duplicate check relies on CurrentSettings equality, so identical entries
                    // collapse into one.
                    if (!datas.contains(currentSettings)) { //去重
                        datas.add(currentSettings)
                    }
                }
            }
            datas
        }, {
            curWallpaperSettings.value = it
        })
    }

    /**
     * 加载当前来电秀设置
     */
    fun loadCurCallShow() {
        launch({
            val curCallShows = ShowRepository.queryCurrentShowByType(1)
            val datas = mutableListOf<CurrentSettings>()
            // This list is built from every type 1 record, with no file-existence check and no
            // de-duplication, and it carries the video id as well.
            curCallShows.forEach {
                val bean = gson.fromJson(it.videoDataStr, VideoBean::class.java)
                val currentSettings =
                    CurrentSettings("我的来电秀", bean.coverImgUrl, it.filePath, 1, bean.id)
                datas.add(currentSettings)
            }
            datas
        }, {
            curCallShowSettings.value = it
        })
    }

    fun loginOneKey(accessToken: String) {
        launch({
            val map = HashMap<String, String>()
            map["accessToken"] = accessToken
            map["realChannel"] = CommonUtil.getRealChannel()
            execute {
                getApi().doMobileCodeLogin(map)
            }
        }, {
            // Only a successful result stores the login info and flags the login; any other result
            // is ignored.
            when (it) {
                is Result.Success -> {
                    LoginManager.loginInfo = it.data
                    loginStatus.value = true
                }
                else -> {
                }
            }
        })
    }

    /**
     * 移除当前壁纸
     */
    fun removeCurrentWallpaper(onCompleted: () -> Unit) {
        launch({
            ShowRepository.queryCurrentShowByType(2).forEach {
                // The records are kept and only marked not alive. Re-inserting each one writes the
                // changed flag back to storage.
                it.alive = false
                ShowRepository.insertShow(it)
            }
            // The system wallpaper is cleared only after all type 2 records have been marked.
            WallpaperManager.getInstance(Utils.getApp()).clear()
        }, {
            onCompleted()
        })
    }

    /**
     * 移除当前来电秀
     */
    fun removeCurrentCallShow(onCompleted: () -> Unit) {
        launch({
            val currentShows = ShowRepository.queryCurrentShowByType(1)
            // Unlike removeCurrentWallpaper, this only updates the stored records and does not
            // touch any system setting.
            currentShows.forEach {
                it.alive = false
                ShowRepository.insertShow(it) //更新showSetting
            }
        }, {
            onCompleted()
        })
    }
}

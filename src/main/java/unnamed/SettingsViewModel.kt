package unnamed

import android.media.MediaExtractor
import com.jallenia.base.base.BaseRepository
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.bean.VideoBean
import com.jallenia.base.data.model.ShowEntity
import com.jallenia.base.util.Utils
import com.jallenia.callshow.ui.func.dao.ShowRepository
import com.jallenia.callshow.util.MediaUtil
import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent
import java.io.File

open class SettingsViewModel :BaseViewModel<BaseRepository<*>>(){

    /**
     * 设置来电秀
     */
    fun saveCallShowSettings(videoBean: VideoBean, videoCachePath: String, onCompleted: (isSuccess:Boolean)->Unit) {
        // The first lambda does the work; the second reports success and the third reports failure
        // to the caller and to MobclickAgent.
        launch({
            val cacheFile = File(videoCachePath)
            val targetDir = Utils.getApp().getExternalFilesDir("/video/")
            val targetFile = File(targetDir, cacheFile.name)
            if (!targetFile.exists()) {
                // File.copyTo throws if the target already exists, so the copy runs only when it
                // is missing, and saving the same video again reuses the earlier copy.
                cacheFile.copyTo(targetFile)//copy到视频目录
            }
            //将其他视频状态改为非设置的
            val queryVideoSetting = ShowRepository.queryCurrentShowByType(settingsType = 1)
            // Every stored type-1 row has alive cleared and is written back, so the row inserted
            // below is the only one left marked.
            queryVideoSetting.forEach {
                it.alive = false
                ShowRepository.insertShow(it)
            }
            val showEntity =
                ShowEntity(videoBean.id, Gson().toJson(videoBean), 1, targetFile.absolutePath, true)
            ShowRepository.insertShow(showEntity)
        }, {
            MobclickAgent.onEvent(Utils.getApp(),"user_callshows_success")
            onCompleted.invoke(true)
            //同时提取音频设置铃声
            saveRingtoneSettings(videoBean, videoCachePath)
        }, {
            onCompleted.invoke(false)
            MobclickAgent.onEvent(Utils.getApp(),"user_callshows_failed")
        })
    }

    /**
     * 设置铃声
     */
    fun saveRingtoneSettings(videoBean: VideoBean, videoCachePath:String, onCompleted: (isSuccess:Boolean)->Unit = {}) {
        // The extractor is created outside launch so that both the success and the failure lambdas
        // can release it.
        val mp4Extractor = MediaExtractor()
        launch({
            mp4Extractor.setDataSource(videoCachePath)
            val audioTrackIndex = MediaUtil.getMediaTrackIndex(mp4Extractor, "audio/")
            mp4Extractor.selectTrack(audioTrackIndex)

            val audioDir = Utils.getApp().getExternalFilesDir("/audio/")
            //获得目标文件后，开始处理数据
            val audioName = "${videoBean.id}.aac"
            val targetFile = File(audioDir, audioName)
            // When a file for this id already exists, both extraction and setRingtone are skipped.
            if (!targetFile.exists()) {
                //处理数据并写入文件
                MediaUtil.readSampleData(mp4Extractor, targetFile)
                //设置铃声
                MediaUtil.setRingtone(targetFile)
            }
            //删除非此来电秀的铃声文件
            audioDir?.listFiles()?.forEach {
                // Every other file in the audio directory is deleted, leaving only this video's
                // audio file there.
                if (it.name != audioName){
                    it.delete()
                }
            }
            val showEntity =
                ShowEntity(videoBean.id, Gson().toJson(videoBean), 3, targetFile.absolutePath, false)
            // This row uses type 3 and passes false, and unlike the other two methods, existing
            // rows of its type are not updated first.
            ShowRepository.insertShow(showEntity)
        }, {
            //释放提取音频资源
            mp4Extractor.release()
            onCompleted.invoke(true)
            MobclickAgent.onEvent(Utils.getApp(), "user_ring_success")
        }, {
            //释放提取音频资源
            mp4Extractor.release()
            onCompleted.invoke(false)
            MobclickAgent.onEvent(Utils.getApp(), "user_ring_failed")
        })
    }

    /**
     * 设置桌面
     */
    fun saveWallpaperSettings(videoBean: VideoBean, videoCachePath:String, onCompleted: (isSuccess:Boolean)->Unit) {
        launch({
            val cacheFile = File(videoCachePath)
            val wallpaperDir = Utils.getApp().getExternalFilesDir("/video/")
            // A fixed file name means each new wallpaper replaces the previous file instead of
            // adding another one.
            val wallpaperFile = File(wallpaperDir, "live_wallpaper")//使用固定的名称
            if (wallpaperFile.exists()) {
                // The old file is removed first because copyTo refuses an existing target. If the
                // delete fails, copyTo throws and the failure lambda runs.
                wallpaperFile.delete()
            }
            cacheFile.copyTo(wallpaperFile)//copy到视频目录
            //将其他视频状态改为非设置的
            val queryVideoSetting = ShowRepository.queryCurrentShowByType(settingsType = 2)
            queryVideoSetting.forEach {
                it.alive = false
                ShowRepository.insertShow(it)
            }
            val showEntity =
                ShowEntity(videoBean.id, Gson().toJson(videoBean), 2, wallpaperFile.absolutePath, true)
            ShowRepository.insertShow(showEntity)
        }, {
            onCompleted.invoke(true)
            MobclickAgent.onEvent(Utils.getApp(), "user_wallpaper_success")
        }, {
            onCompleted.invoke(false)
            MobclickAgent.onEvent(Utils.getApp(), "user_wallpaper_failed")
        })
    }

}

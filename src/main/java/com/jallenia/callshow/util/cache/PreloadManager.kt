/*
 * Downloads videos ahead of play into a cache directory on one background thread, naming each file
 * by Md5Util.md5 of its URL. addPreloadTask queues a download unless that file exists or a task
 * for the URL is pending. The task drops itself from the map when it ends, and removePreloadTask
 * cancels it. getPlayUrl and download look up the same name, so a finished download serves later
 * playback.
 */
package com.jallenia.callshow.util.cache

import android.content.Context
import com.jallenia.ad.util.Md5Util
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * 视频预加载: 列表绑定时把视频下载到缓存目录, 播放和设置时使用缓存文件
 */
class PreloadManager private constructor(context: Context) {

    private val cacheDir = File(context.cacheDir, "video-cache")
    private val executor = Executors.newSingleThreadExecutor()
    private val tasks = ConcurrentHashMap<String, Future<*>>()
    private val client = OkHttpClient()

    companion object {
        @Volatile
        private var instance: PreloadManager? = null

        fun getInstance(context: Context): PreloadManager {
            // Double-checked locking on the volatile field builds a single instance that holds the
            // application context.
            return instance ?: synchronized(this) {
                instance ?: PreloadManager(context.applicationContext).also { instance = it }
            }
        }
    }

    fun addPreloadTask(url: String?, position: Int) {
        if (url.isNullOrEmpty() || isPreloaded(url) || tasks.containsKey(url)) return
        tasks[url] = executor.submit {
            runCatching { download(url) }
            tasks.remove(url)
        }
    }

    fun removePreloadTask(url: String?) {
        if (url.isNullOrEmpty()) return
        tasks.remove(url)?.cancel(true)
    }

    fun getCacheFile(url: String): File = File(cacheDir, Md5Util.md5(url))

    fun isPreloaded(url: String): Boolean = getCacheFile(url).exists()

    /**
     * 已缓存时返回本地文件路径, 否则返回原地址
     */
    fun getPlayUrl(url: String): String = if (isPreloaded(url)) getCacheFile(url).absolutePath else url

    /**
     * 下载到缓存(已有缓存直接返回), 在子线程调用
     */
    fun download(url: String): File {
        val target = getCacheFile(url)
        if (target.exists()) return target
        cacheDir.mkdirs()
        // Writes to a temporary name suffixed with the thread id, so two threads downloading one
        // URL use separate files; the target name appears only through the rename after the body
        // is written.
        val tmp = File(cacheDir, target.name + ".tmp" + Thread.currentThread().id)
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw java.io.IOException("HTTP ${response.code()} $url")
            tmp.outputStream().use { out -> response.body()!!.byteStream().copyTo(out) }
        }
        tmp.renameTo(target)
        return target
    }
}

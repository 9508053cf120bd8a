/*
 * Fetches up to three ad images as files through Glide, then switches to the main thread to show
 * them and decide the outcome. If at least one image is shown, the item either goes straight into
 * the container or is handed to the listener, depending on showAfterRender. Otherwise the listener
 * is told the load failed.
 */
package com.jallenia.ad.localfeed

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.jallenia.ad.listener.FeedAdListener
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun renderLocalFeed(
    url1: String?, url2: String?, url3: String?,
    adImage1: ImageView, adImage2: ImageView, adImage3: ImageView,
    adContainer: ViewGroup, view: View, showAfterRender: Boolean,
    listener: FeedAdListener?
) {
    var file1: File? = null
    var file2: File? = null
    var file3: File? = null
    // Each download has its own try, so a failing or missing image leaves only its file null and
    // the others still load; get() blocks until Glide delivers the file.
    try {
        if (url1 != null) {
            file1 = Glide.with(adImage1).asFile().load(url1).submit().get()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    try {
        if (url2 != null) {
            file2 = Glide.with(adImage2).asFile().load(url2).submit().get()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    try {
        if (url3 != null) {
            file3 = Glide.with(adImage3).asFile().load(url3).submit().get()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    withContext(Dispatchers.Main) {
        // Views are touched only on the main thread and only if the activity is not finishing;
        // otherwise no listener callback fires.
        if (LocalFeedManager.isOnDestroy(adContainer)) return@withContext
        // 任意一张图片展示成功即视为渲染成功
        var rendered = false
        /*先展示单一的图片*/
        if(!url1.isNullOrEmpty() && file1 != null){
            // A URL containing .gif anywhere selects the animated decoder.
            if (url1.contains(".gif")){
                Glide.with(adImage1).asGif().load(file1).fitCenter()
                    .into(adImage1)
            } else{
                Glide.with(adImage1).load(file1).fitCenter()
                    .into(adImage1)
            }
            rendered = true
        }
        /*先展示单一的图片*/
        if(!url2.isNullOrEmpty() && file2 != null){
            if (url2.contains(".gif")){
                Glide.with(adImage2).asGif().load(file2).fitCenter()
                    .into(adImage2)
            } else{
                Glide.with(adImage2).load(file2).fitCenter()
                    .into(adImage2)
            }
            rendered = true
        }
        /*先展示单一的图片*/
        if(!url3.isNullOrEmpty() && file3 != null){
            if (url3.contains(".gif")){
                Glide.with(adImage3).asGif().load(file3).fitCenter()
                    .into(adImage3)
            } else{
                Glide.with(adImage3).load(file3).fitCenter()
                    .into(adImage3)
            }
            rendered = true
        }
        view.setOnClickListener {
            listener?.onAdClick()
        }
        // Example: url1 is null, url2 fails and url3 downloads. Only adImage3 is filled, rendered
        // is true and the ad counts as a success.
        if (rendered) {
            if (showAfterRender){
                adContainer.removeAllViews()
                adContainer.addView(view)
                adContainer.visibility = View.VISIBLE
                listener?.onAdShow()
                listener?.onRenderSuccess(view)
            }
            else {
                // With showAfterRender false the container is left untouched, and the caller
                // receives the view to place itself.
                listener?.onLocalSingleLoaded(view)
            }
        } else {
            listener?.onAdLoadedFail()
        }
    }
}

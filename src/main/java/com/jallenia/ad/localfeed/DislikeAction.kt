/*
 * Removes all views from the ad container and reports onDislike to the listener, unless the
 * hosting activity is finishing.
 */
package com.jallenia.ad.localfeed

import android.view.ViewGroup
import com.jallenia.ad.listener.FeedAdListener

internal class DislikeAction(
    private val adContainer: ViewGroup,
    private val listener: FeedAdListener?,
) : () -> Unit {
    override fun invoke() {
        if (LocalFeedManager.isOnDestroy(adContainer)) return
        adContainer.removeAllViews()
        listener?.onDislike()
    }
}

/*
 * Gives empty hooks for reader readiness, data loading, chapter changes, pause, destroy, paging,
 * config and client binding, so subclasses override only the events they need.
 */
package unnamed

import com.bytedance.novel.proguard.gi
import com.bytedance.novel.proguard.qm
import com.bytedance.novel.proguard.re
import java.util.ArrayList
import org.json.JSONException
import org.json.JSONObject

abstract class NovelReaderCallback {
    open fun onReaderReady() {}

    @Throws(JSONException::class)
    open fun onDataLoaded(currentData: qm?, loadInfo: s42?) {}

    /**
     * Receives the id of the chapter that was current before the change.
     */
    open fun onChapterChanged(
        currentData: qm,
        oldChapterId: String,
        loadInfo: s42?
    ) {
    }

    open fun onPause() {}

    open fun onDestroy() {}

    open fun onPagingReady(pagingProcessorList: ArrayList<re>) {}

    open fun onConfigReceived(config: JSONObject) {}

    open fun onClientBound(client: gi) {}
}

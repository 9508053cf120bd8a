/*
 * Dispatches reader page events from one place. Each page change updates the reading-duration
 * timer, detects a chapter switch and then passes the event on to the registered listeners, which
 * are dropped on destroy.
 */
package unnamed

import android.text.TextUtils
import com.bytedance.novel.base.a
import com.bytedance.novel.data.timer.ReadingDurationTimer
import com.bytedance.novel.proguard.cm
import com.bytedance.novel.proguard.cr
import com.bytedance.novel.proguard.qm
import org.json.JSONObject

class ReaderFlowController : a() {
    private val tag = "NovelSdk.FlowController"

    private var currentChapterId = ""

    private val listeners = ArrayList<ReaderFlowListener>()

    fun onPageChange(currentData: qm?, source: PageChangeSource?) {
        if (currentData == null) {
            cm.a(tag, "onPageChange current page is empty!")
            return
        }
        cm.c(tag, "onPageChange ${currentData.i()} $source")
        // When the check on the page fails, the running record is closed first only if k() or l()
        // is set or j() is unset, and then timing restarts. Otherwise timing just ends.
        if (!cr.a(currentData)) {
            if (currentData.k() != -1 || currentData.l() != -1 || currentData.j() == -1) {
                ReadingDurationTimer.endRecord()
            }
            ReadingDurationTimer.start()
        } else {
            ReadingDurationTimer.endRecord()
        }
        // The page's i() serves as the chapter id. onChapterChange runs before the stored id is
        // updated, so listeners receive the old id, which is empty for the first page.
        if (!TextUtils.equals(currentData.i(), currentChapterId)) {
            onChapterChange(currentData, currentChapterId, source)
            currentChapterId = currentData.i()
        }
        listeners.forEach { it.onPageChange(currentData, source) }
    }

    fun onChapterChange(currentData: qm, oldChapterId: String, source: PageChangeSource?) {
        cm.c(tag, "onChapterChange $oldChapterId to ${currentData.i()} $source")
        listeners.forEach { it.onChapterChange(currentData, oldChapterId, source) }
    }

    fun addListener(listener: ReaderFlowListener) {
        listeners.add(listener)
    }

    fun notifyConfigChange(config: JSONObject) {
        listeners.forEach { it.onConfigChange(config) }
    }

    override fun init() {

    }

    override fun onDestroy() {
        super.onDestroy()
        listeners.clear()
    }
}

/*
 * Extends the reader flow listener: after the base handling, each non-null page that passes the
 * check against the client triggers two follow-up calls.
 */
package unnamed

import com.bytedance.novel.proguard.gi
import com.bytedance.novel.proguard.ha
import com.bytedance.novel.proguard.qm

class ClientPageListener(private val client: gi) : ReaderFlowListener() {
    override fun onPageChange(pageData: qm?, source: PageChangeSource?) {
        super.onPageChange(pageData, source)
        if (pageData == null) return
        if (ha.a(client, pageData)) {
            ha.a(client)
            ha.a(true)
        }
    }
}

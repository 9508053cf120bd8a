/*
 * Creates a reader plugin that fetches an ex from the client on attach, calls its n() on pause and
 * m() on resume, clears it on detach, and appends an ey to the paging processor list.
 */
package unnamed

import com.bytedance.novel.proguard.ex
import com.bytedance.novel.proguard.gi
import com.bytedance.novel.proguard.re
import com.bytedance.novel.proguard.ey

import java.util.ArrayList

class PagingPluginFactory : PluginFactory() {
    override fun createPlugin(): ReaderPlugin {
        return PagingPlugin()
    }

    class PagingPlugin : ReaderPlugin() {
        private var pager: ex? = null

        override fun attach(client: gi) {
            super.attach(client)
            pager = client.a(ex::class.java)
        }

        override fun onPause() {
            super.onPause()
            // pager is null before attach and after detach, so a pause or resume at those times
            // does nothing.
            pager?.n()
        }

        override fun detach() {
            super.detach()
            pager = null
        }

        override fun addPagingProcessors(pagingProcessorList: ArrayList<re>) {
            super.addPagingProcessors(pagingProcessorList)
            // Added after super, so ey comes after any processors the base class adds.
            pagingProcessorList.add(ey())
        }

        override fun onResume() {
            super.onResume()
            pager?.m()
        }
    }
}

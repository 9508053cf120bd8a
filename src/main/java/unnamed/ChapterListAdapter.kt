/*
 * Renders each row of a chapter catalog list. getView reuses or inflates the row, takes the item
 * at that position, and resolves its chapter info from the NovelChapterInfo storage cache, falling
 * back to the item's own info. The chapter's needPay value, and for paid chapters its purchase
 * status, decide whether the lock icon or the price label shows. A CatalogDrawerView attached
 * through setView gets the finished row for extra styling and is released through release.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bytedance.novel.data.NeedPlay
import com.bytedance.novel.data.PurchaseStatus
import com.bytedance.novel.data.item.NovelChapterInfo
import com.bytedance.novel.data.storage.NovelChapterInfoStorage
import com.bytedance.novel.data.storage.getStorageImpl
import com.bytedance.novel.proguard.gp
import com.bytedance.novel.proguard.gu
import com.bytedance.novel.proguard.pc
import com.bytedance.novel.proguard.pf
import com.bytedance.novel.proguard.qf

class ChapterListAdapter(
    private var indexProvider: pf<in qf>,
    private var readerConfig: pc
) : gu<gp>() {

    private var view: CatalogDrawerView? = null

    override fun a(list: MutableList<gp>, z: Boolean) {
        super.a(list, z)
    }

    /**
     * The cached entry keyed by item.b() takes precedence; item.a() is used only when the cache
     * returns null for that key.
     */
    fun getChapterInfo(item: gp): NovelChapterInfo {
        val storageImpl = getStorageImpl(NovelChapterInfoStorage::class.java)
        return storageImpl.getCache(item.b()) ?: item.a()
    }

    fun release(){
        view?.release()
    }

    fun setView(view: CatalogDrawerView) {
        this.view = view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row is reused as is; otherwise the row is inflated with attachToRoot false so
        // that the list adds it to the parent itself.
        val finalConvertView = convertView ?: (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.catalog_item, parent, false)

        val titleTv = finalConvertView.findViewById(R.id.chapter_title) as TextView
        val priceTv = finalConvertView.findViewById(R.id.chapter_price) as TextView
        val ivLock = finalConvertView.findViewById(R.id.chapter_lock) as ImageView

        val item = a(position)

        val chapterInfo = getChapterInfo(item)
        titleTv.text = chapterInfo.title
        when(chapterInfo.needPay){
            // FREE and UNDEFINE both hide the lock and the price label.
            NeedPlay.FREE.value -> {
                ivLock.visibility = View.GONE
                priceTv.visibility = View.GONE
            }
            NeedPlay.UNDEFINE.value -> {
                ivLock.visibility = View.GONE
                priceTv.visibility = View.GONE
            }
            // A limited-free chapter shows the price label with the limited-free text and no lock.
            NeedPlay.LIMIT_FREE.value -> {
                ivLock.visibility = View.GONE
                priceTv.visibility = View.VISIBLE
                priceTv.text = "限免"
            }
            NeedPlay.PAY.value -> {
                // A paid chapter shows the lock only while it is NOT_PAID; once any other purchase
                // status applies, both the lock and the label are hidden.
                if (chapterInfo.purchaseStatus == PurchaseStatus.NOT_PAID.value){
                    ivLock.visibility = View.VISIBLE
                    priceTv.visibility = View.GONE
                }else{
                    ivLock.visibility = View.GONE
                    priceTv.visibility = View.GONE
                }
            }

        }

        // This runs after the visibility settings, so the drawer view can still change them. The
        // cast requires the root of catalog_item to be a ViewGroup.
        view?.styleChapterItem(finalConvertView as ViewGroup,item.b())

        return finalConvertView
    }


}

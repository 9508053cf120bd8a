/*
 * Side drawer of the reader that shows the book's title block and chapter list, keeping both in
 * the current theme's colors. Construction disables the list's scrollbars, makes the header click
 * area open a book detail page, installs a CatalogPresenter and applies the current theme once.
 * Each theme change recolors the header and then every row currently attached to the list, through
 * resetChildColors, which hands each row to styleChapterItem.
 */
package unnamed

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bytedance.novel.data.NovelDataManager
import com.bytedance.novel.data.net.urlFill
import com.bytedance.novel.proguard.gi
import com.bytedance.novel.proguard.hy
import com.bytedance.novel.proguard.ib
import com.bytedance.novel.proguard.ie
import com.bytedance.novel.reader.view.catalog.CatalogPresenter
import com.dragon.reader.lib.b

class CatalogDrawerView(
    activity: Activity?, titleView: ViewGroup, listView: ListView, client: b
) : BaseReaderView(activity, client) {

    private var listView: ListView = listView
    /**
     * Header views are looked up once in titleView at construction, so titleView must contain
     * these ids.
     */
    private var titleContainer: LinearLayout = titleView.findViewById(NovelR.id.drawer_content_top)
    private var bookNameView: TextView = titleView.findViewById(NovelR.id.book_name)
    private var authorView: TextView = titleView.findViewById(NovelR.id.book_author)

    private var titleBarContainer: RelativeLayout = titleView.findViewById(NovelR.id.drawer_title_container)
    private var clickArea: RelativeLayout = titleView.findViewById(NovelR.id.drawer_click_area)

    init {
        listView.isHorizontalScrollBarEnabled = false
        listView.isVerticalScrollBarEnabled = false
        val bookId = client.bookInfoProvider.bookData.bookId
        clickArea.setOnClickListener(BookDetailClickListener(client, bookId))
        setPresenter(CatalogPresenter(this))
        onThemeChanged(getCurrentTheme())
    }

    /**
     * Resolves a book detail URL when the header click area is tapped and opens it through
     * PageRouter. A URL from the book's data source is preferred when the client is a gi.
     * Otherwise, or when that yields nothing, a template URL is filled with the constructor id for
     * both placeholders and passed through the BUSINESS ie service and ib.a. If neither step
     * produces a URL, the click does nothing.
     */
    private class BookDetailClickListener(private val client: b, private val id: String) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            var bookUrl = ""
            if (client is gi) {
                // The book id here comes from the client itself, not from the id captured at
                // construction.
                val bookId = client.e().r()
                val dataSource: com.bytedance.novel.data.source.DataSource? =
                    com.bytedance.novel.data.source.NovelDataSource.getDataSource(bookId)
                bookUrl = dataSource?.bookUrl ?: ""
            }
            if (TextUtils.isEmpty(bookUrl)) {
                val ieService = hy.a.a<ie>("BUSINESS")
                if (ieService != null) {
                    if (client != null) {
                        bookUrl = ib.a(
                            ieService.a(
                                urlFill(
                                    "https://novel.snssdk.com/feoffline/novel/book/page/v1/index.html?novel_id=__N_U_P_HOLDER__&book_id=__N_U_P_HOLDER__",
                                    arrayOf(id, id)
                                )
                            )
                        )
                    }
                }
            }
            if (!TextUtils.isEmpty(bookUrl)) {
                PageRouter.openUri(client.context, Uri.parse(bookUrl), Bundle(), null)
            }
        }
    }

    /**
     * Reapplies header colors, picked by index from the current theme, then restyles only the list
     * rows attached at this moment.
     */
    override fun onThemeChanged(themeTag: Int) {
        super.onThemeChanged(themeTag)
        titleContainer.setBackgroundColor(getThemeColor(
            3
        ))
        bookNameView.setTextColor(getThemeColor(
            1
        ))
        authorView.setTextColor(getThemeColorWithAlpha(
            1, 0.4f
        ))
        resetChildColors()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Walks only the children currently attached to the list, so rows off screen are not touched
     * here.
     */
    fun resetChildColors() {
        val count: Int = listView.childCount
        for (i in 0 until count) {
            val childAt: View? = listView.getChildAt(i)
            if (childAt is ViewGroup) {
                styleChapterItem(childAt)
            }
        }
    }

    /**
     * Colors one chapter row in order: divider, background, name and word count, then dims locked
     * rows, and last highlights the current chapter. The row must contain all five ids. Because
     * the current-chapter color is set last, it replaces the dimmed name color on a locked current
     * chapter, while that row's word count stays dimmed.
     */
    fun styleChapterItem(itemContainer: ViewGroup, chapterId: String? = "") {
        val horizontalDivider =
            itemContainer.findViewById<View>(NovelR.id.chapter_divider)
        horizontalDivider.setBackgroundColor(
            getThemeColorWithAlpha(
                1,
                0.08f
            )
        )
        val chapterContainer =
            itemContainer.findViewById<RelativeLayout>(NovelR.id.chapter_container)
        chapterContainer.setBackgroundColor(getThemeColor(
            4
        ))
        val chapterName =
            itemContainer.findViewById<TextView>(NovelR.id.chapter_name)
        if (getCurrentTheme() == 5) {
            chapterName.setTextColor(getThemeColor(
                1
            ))
        } else {
            chapterName.setTextColor(getThemeColor(
                1
            ))
        }
        val chapterWordCount =
            itemContainer.findViewById<TextView>(NovelR.id.chapter_word_count)
        chapterWordCount.setTextColor(getThemeColor(
            2
        ))
        val lockIcon: ImageView =
            itemContainer.findViewById(NovelR.id.chapter_lock)
        // Lock state is read from the icon's visibility, so it must be set before this method
        // runs.
        if (lockIcon.visibility == View.VISIBLE) {
            chapterName.setTextColor(getThemeColorWithAlpha(
                1, 0.4f
            ))
            chapterWordCount.setTextColor(getThemeColorWithAlpha(
                1, 0.4f
            ))
        }
        // A null chapterId is allowed, because String?.equals compares it with the current chapter
        // id without throwing.
        if (chapterId.equals(
                NovelDataManager.getCurrentChapterItemId()
            )
        ) {
            chapterName.setTextColor(getThemeColor(
                2
            ))
        }
    }

}

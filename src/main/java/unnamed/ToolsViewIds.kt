/*
 * Republishes generated R.id values as static fields through @JvmField, so Kotlin and Java code
 * read each id as a plain field of this object. Each value is copied when the object is first
 * initialized. Removing an id from its layout therefore fails compilation here, not at the screen
 * that reads it.
 */
package unnamed

/** View ids of the tool screens, named in camelCase as the code reads them. */
object ToolsViewIds {
    /**
     * Each field name matches its layout id exactly, including the snake_case ones further down.
     */
    @JvmField val worldTimeStatusBar = R.id.worldTimeStatusBar
    @JvmField val worldTimeBackButton = R.id.worldTimeBackButton
    @JvmField val chinaTimeText = R.id.chinaTimeText
    @JvmField val ukTimeText = R.id.ukTimeText
    @JvmField val usTimeText = R.id.usTimeText
    // the network tools and photo screens
    @JvmField val closeButton = R.id.closeButton
    @JvmField val countText = R.id.countText
    @JvmField val deviceList = R.id.deviceList
    @JvmField val fixedWebView = R.id.fixedWebView
    /**
     * iv_back and tv_title keep the layout's snake_case spelling, unlike the camelCase fields
     * around them.
     */
    @JvmField val iv_back = R.id.iv_back
    @JvmField val must_but_download_any = R.id.must_but_download_any
    @JvmField val must_head_back = R.id.must_head_back
    @JvmField val must_head_pager_vp2 = R.id.must_head_pager_vp2
    @JvmField val must_head_share = R.id.must_head_share
    @JvmField val must_horizontal_layout = R.id.must_horizontal_layout
    @JvmField val must_horizontal_tab = R.id.must_horizontal_tab
    @JvmField val must_horizontal_vp2 = R.id.must_horizontal_vp2
    @JvmField val must_vertical_layout = R.id.must_vertical_layout
    @JvmField val must_vertical_no_vp = R.id.must_vertical_no_vp
    @JvmField val must_vertical_tab = R.id.must_vertical_tab
    @JvmField val scanAnimation = R.id.scanAnimation
    @JvmField val scanHint = R.id.scanHint
    @JvmField val statusText = R.id.statusText
    @JvmField val topBar = R.id.topBar
    @JvmField val tv_title = R.id.tv_title
    @JvmField val webBackButton = R.id.webBackButton
    @JvmField val webCloseButton = R.id.webCloseButton
    @JvmField val webTitleBar = R.id.webTitleBar
    @JvmField val webTitleText = R.id.webTitleText
}

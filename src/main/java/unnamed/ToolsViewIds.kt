package unnamed

/** View ids of the tool screens, named in camelCase as the code reads them. */
object ToolsViewIds {
    @JvmField val worldTimeStatusBar = R.id.worldTimeStatusBar
    @JvmField val worldTimeBackButton = R.id.worldTimeBackButton
    @JvmField val chinaTimeText = R.id.chinaTimeText
    @JvmField val ukTimeText = R.id.ukTimeText
    @JvmField val usTimeText = R.id.usTimeText
}

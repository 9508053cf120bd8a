package unnamed

/** View ids of the tool screens and dialogs, named as the code reads them. */
object ViewIds {
    @JvmField val must_tips_content = R.id.must_tips_content
    @JvmField val must_tips_workplace = R.id.must_tips_workplace
    @JvmField val must_tips_protect_eye = R.id.must_tips_protect_eye
    @JvmField val must_tips_computer = R.id.must_tips_computer
    @JvmField val must_tips_emergency = R.id.must_tips_emergency
    @JvmField val must_tips_cavity = R.id.must_tips_cavity
    @JvmField val must_tips_health = R.id.must_tips_health
    @JvmField val rv_month = R.id.rv_month
    @JvmField val rv_day = R.id.rv_day
    @JvmField val tv_cancel = R.id.tv_cancel
    @JvmField val tv_confirm = R.id.tv_confirm
}

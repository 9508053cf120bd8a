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
    @JvmField val fl_ad_container = R.id.fl_ad_container
    @JvmField val btn_action = R.id.btn_action
    @JvmField val tv_coin_count = R.id.tv_coin_count
    @JvmField val tv_coin_value = R.id.tv_coin_value
    @JvmField val iv_close = R.id.iv_close
    @JvmField val marquee = R.id.marquee
    @JvmField val rewardList = R.id.rewardList
    @JvmField val expireTip = R.id.expireTip
    @JvmField val totalMoney = R.id.totalMoney
    @JvmField val remainCount = R.id.remainCount
    @JvmField val back = R.id.back
    @JvmField val rule = R.id.rule
    @JvmField val earnButton = R.id.earnButton
    @JvmField val usedUpButton = R.id.usedUpButton
    @JvmField val withdraw = R.id.withdraw
    @JvmField val withdrawProgress = R.id.withdrawProgress
    @JvmField val withdrawTip = R.id.withdrawTip
    @JvmField val signDay1 = R.id.signDay1
    @JvmField val signDay1Icon = R.id.signDay1Icon
    @JvmField val signDay1Label = R.id.signDay1Label
    @JvmField val signDay2 = R.id.signDay2
    @JvmField val signDay2Icon = R.id.signDay2Icon
    @JvmField val signDay2Label = R.id.signDay2Label
    @JvmField val signDay3 = R.id.signDay3
    @JvmField val signDay3Icon = R.id.signDay3Icon
    @JvmField val signDay3Label = R.id.signDay3Label
    @JvmField val signDay4 = R.id.signDay4
    @JvmField val signDay4Icon = R.id.signDay4Icon
    @JvmField val signDay4Label = R.id.signDay4Label
    @JvmField val signDay5 = R.id.signDay5
    @JvmField val signDay5Icon = R.id.signDay5Icon
    @JvmField val signDay5Label = R.id.signDay5Label
    @JvmField val signDay6 = R.id.signDay6
    @JvmField val signDay6Icon = R.id.signDay6Icon
    @JvmField val signDay6Label = R.id.signDay6Label
    @JvmField val signDay7 = R.id.signDay7
    @JvmField val signDay7Icon = R.id.signDay7Icon
    @JvmField val signDay7Label = R.id.signDay7Label
}

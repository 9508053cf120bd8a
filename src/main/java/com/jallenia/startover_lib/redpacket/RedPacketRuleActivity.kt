/*
 * Shows the rule screen inside the library's base activity, inflating either a layout id from the
 * library config or the default rule layout. It then styles the status bar around the title bar,
 * which also closes the screen when tapped.
 */
package com.jallenia.startover_lib.redpacket

import android.os.Bundle
import android.view.View
import com.gyf.immersionbar.ImmersionBar
import unnamed.BaseLibActivity
import unnamed.LibIds
import unnamed.LibLayouts
import unnamed.StartOverLib

class RedPacketRuleActivity : BaseLibActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A configured layout id of 0 (or none) falls back to the library's default rule layout
        setContentView(if (StartOverLib.getConfig().getRuleLayoutId() ?: 0 == 0) LibLayouts.redPacketRule else StartOverLib.getConfig().getRuleLayoutId()!!)

        // A null status-bar setting from the config falls back to dark status-bar text, and
        // nothing is styled if the layout has no title bar.
        findViewById<View>(LibIds.titleBar)?.let { title ->
            ImmersionBar.with(this)
                .statusBarDarkFont(StartOverLib.getConfig().getRuleStatusBarDark() ?: true)
                .titleBar(title)
                .init()
        }
        // The whole title bar, not just a back icon, acts as the close control.
        findViewById<View>(LibIds.titleBar)?.setOnClickListener {
            finish()
        }
    }

}

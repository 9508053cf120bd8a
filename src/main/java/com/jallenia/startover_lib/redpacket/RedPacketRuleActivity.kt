package com.jallenia.startover_lib.redpacket

import android.os.Bundle
import android.view.View
import com.gyf.immersionbar.ImmersionBar
import unnamed.BaseLibActivity
import unnamed.LibIds
import unnamed.LibLayouts
import unnamed.RedPacketSettings

class RedPacketRuleActivity : BaseLibActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A configured layout id of 0 (or none) falls back to the library's default rule layout
        setContentView(if (RedPacketSettings.getConfig().getRuleLayoutId() ?: 0 == 0) LibLayouts.redPacketRule else RedPacketSettings.getConfig().getRuleLayoutId()!!)

        // Only when the title bar exists is the status bar styled against it. A null dark-status
        // setting defaults to true.
        findViewById<View>(LibIds.titleBar)?.let { title ->
            ImmersionBar.t0(this)
                .g0(RedPacketSettings.getConfig().getRuleStatusBarDark() ?: true)
                .o0(title)
                .F()
        }
        // Tapping anywhere on the title bar closes this screen.
        findViewById<View>(LibIds.titleBar)?.setOnClickListener {
            finish()
        }
    }

}

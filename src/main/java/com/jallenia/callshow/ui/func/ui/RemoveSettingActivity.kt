/*
 * Screen that turns off either the current call-show or the current wallpaper, depending on a type
 * taken from the launching intent. initParams reads the "currentSettings" extra into settingType
 * before initView uses it to pick the title and button text. The remove button then calls the
 * matching view model removal and closes the screen once that call reports back. A video fragment
 * is added into the page's container while the view is built.
 */
package com.jallenia.callshow.ui.func.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jallenia.callshow.R
import com.jallenia.callshow.ui.video.ui.VideoFragment
import com.gyf.immersionbar.ImmersionBar
import unnamed.ActivityRemoveSettingsBinding
import com.jallenia.base.base.BaseActivity
import com.jallenia.base.data.model.CurrentSettings
import unnamed.CallShowMineViewModel

class RemoveSettingActivity : BaseActivity<CallShowMineViewModel, ActivityRemoveSettingsBinding>() {
    private var settingType: Int = 1 // 1: 关闭来电秀, 2: 关闭壁纸

    private fun initClickListeners() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackClick(it) }
        binding.btnRemove.setOnClickListener { onSettingClick(it) }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_remove_settings
    }

    /**
     * If the extra is missing or its type is null, the default of 1 stays, so the screen acts on
     * the call-show.
     */
    override fun initParams() {
        // 获取传入的设置类型
        settingType = intent.getParcelableExtra<CurrentSettings>("currentSettings")?.type ?: settingType
    }

    override fun initData() {

    }

    private fun onSettingClick(view: android.view.View) {
        // Every type other than 1 takes the wallpaper branch, and finish runs only when the view
        // model invokes the callback.
        if (settingType == 1) viewModel.removeCurrentCallShow { finish() } else viewModel.removeCurrentWallpaper { finish() }
    }

    override fun initView() {
        ImmersionBar.with(this).titleBar(binding.titleBar).init()
        val tvTitle = findViewById<TextView>(R.id.tv_title)

        // 根据设置类型设置标题和文本
        val (title, buttonText) = when (settingType) {
            // Any type besides 1 or 2 leaves both the title and the button text empty.
            1 -> "关闭来电秀" to "关闭来电秀"
            2 -> "关闭壁纸" to "关闭壁纸"
            else -> "" to ""
        }


        tvTitle.text = title
        binding.btnRemove.text = buttonText

        // 加载视频Fragment
        supportFragmentManager.beginTransaction()
            .add(R.id.fl_video_container, VideoFragment.create())
            .commitNowAllowingStateLoss()

        initClickListeners()
    }
}

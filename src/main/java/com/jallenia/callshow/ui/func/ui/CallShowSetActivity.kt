/*
 * Screen that previews a chosen video on loop and saves it as the call show. The caller passes a
 * VideoBean and a cached file path through the intent. The path feeds the player, and the path and
 * bean together go to the view model's save call. A loading dialog covers the save. The callback's
 * flag then sets the free-setting state and the result dialog, and dismissing that dialog closes
 * the screen. The player's pause, resume and release follow the activity lifecycle.
 */
package com.jallenia.callshow.ui.func.ui

import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.jallenia.base.ad.util.AdUtil
import com.jallenia.base.base.AdBaseActivity
import com.jallenia.base.data.bean.VideoBean
import com.jallenia.base.util.LoadingUtils
import com.jallenia.callshow.R
import com.jallenia.callshow.util.DialogHelper
import com.jallenia.callshow.util.PackageUtil
import com.gyf.immersionbar.ImmersionBar
import unnamed.ActivityCallShowSetBinding
import unnamed.SettingsViewModel
import unnamed.click
import xyz.doikki.videoplayer.ijk.IjkPlayerFactory

/**
 * 视频来电秀设置页面
 */
class CallShowSetActivity : AdBaseActivity<SettingsViewModel, ActivityCallShowSetBinding>() {

    private lateinit var videoBean: VideoBean
    private lateinit var videoCachePath: String

    override fun initVar() {
        // Throws if the launching intent has no videoBean extra, so every caller must supply one.
        videoBean = intent.getParcelableExtra<VideoBean>("videoBean")!!
        // A missing path becomes an empty string, and that string is still handed to the player
        // and to the save call.
        videoCachePath = intent.getStringExtra("videoCachePath") ?: ""
    }

    override fun initView() {
        setStatusBar()
        findViewById<TextView>(R.id.tv_title).text = "设置来电秀"
        mDataBinding.apply {
            vd.setPlayerFactory(IjkPlayerFactory.create())
            vd.setUrl(videoCachePath)
            vd.setLooping(true)
            vd.start()
        }


        initListener()
    }

    override fun initDataObserver() {

    }

    override fun getLayoutId(): Int = R.layout.activity_call_show_set

    private fun setStatusBar(){
        if (PackageUtil.isFortunecallshow()) {
            ImmersionBar.with(this)
                .autoDarkModeEnable(true) //自动状态栏字体和导航栏图标颜色反色
                .titleBar(mDataBinding.titleBar) //解决状态栏和布局重叠问题
                .init()
        } else {
            ImmersionBar.with(this)
                .titleBar(mDataBinding.titleBar) //解决状态栏和布局重叠问题
                .init()
        }
    }

    private fun initListener(){
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        mDataBinding.contactsSetEntry.setOnClickListener{
            startActivity(Intent(this@CallShowSetActivity, ContactsSetActivity::class.java))
        }

        mDataBinding.tvSet.click {
            LoadingUtils.showLoadingDialog(this)

            mViewModel.saveCallShowSettings(videoBean, videoCachePath){
                LoadingUtils.closeDialog()

                // The free-setting state stores the inverse of the callback flag, while the dialog
                // receives the flag unchanged.
                AdUtil.setFreeSetCallShow(!it)
                DialogHelper.showSettingsResultDialog(
                    true,
                    this@CallShowSetActivity,
                    1,
                    it
                ){
                    finish()
                }
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Closes the loading dialog in case the activity is destroyed before the save callback
        // runs.
        LoadingUtils.closeDialog()
        mDataBinding.vd.release()
    }

    override fun onPause() {
        super.onPause()
        mDataBinding.vd.pause()
    }

    override fun onResume() {
        super.onResume()
        mDataBinding.vd.resume()
    }

}

/*
 * Shows a hint over the settings screen and closes on any tap on its root.
 */
package com.jallenia.callshow.ui.func.ui

import com.jallenia.base.base.AdBaseActivity
import com.jallenia.base.base.BaseRepository
import com.jallenia.base.base.BaseViewModel
import com.jallenia.callshow.R
import unnamed.ActivityPermissionGuideBinding

/**
 * 打开系统设置页后, 在其上方显示要打开哪项权限的提示(extra "tip"), 点击任意处关闭
 */
class PermissionGuideActivity : AdBaseActivity<BaseViewModel<BaseRepository<*>>, ActivityPermissionGuideBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_permission_guide

    override fun initView() {
        // A missing "tip" extra shows empty text instead of failing.
        mDataBinding.tvTip.text = intent.getStringExtra("tip") ?: ""
        mDataBinding.root.setOnClickListener { finish() }
    }

    override fun initDataObserver() {
    }
}

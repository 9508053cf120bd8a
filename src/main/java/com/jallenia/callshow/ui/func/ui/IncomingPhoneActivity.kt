package com.jallenia.callshow.ui.func.ui

import android.view.View
import com.jallenia.callshow.R
import unnamed.ActivityIncomingPhoneBinding
import com.jallenia.base.base.BaseActivity
import unnamed.BaseViewModel

class IncomingPhoneActivity : BaseActivity<BaseViewModel<*>, ActivityIncomingPhoneBinding>() {

    override fun getLayoutId(): Int = R.layout.activity_incoming_phone
    override fun initView() {
        binding.btnClose.setOnClickListener { onBackClick(it) }
    }

    override fun initData() {

    }

    // Back navigation is disabled on this screen; it can only be closed via the close button.
    override fun onBackPressed() {
    }
    /**
     * This is the only way to leave the screen, because onBackPressed is overridden to do nothing.
     * Without this call the user would be stuck here.
     */
    private fun onBackClick(view: View) {
        finish()
    }
}

package com.jallenia.tools.activity

import android.widget.TextView
import android.view.View
import com.jallenia.tools.net.apiLib
import com.gyf.immersionbar.ImmersionBar
import java.util.HashMap
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.BaseActivity
import unnamed.BaseViewModel2
import unnamed.ConstellationManager
import unnamed.R
import unnamed.clickNoRepeat
import unnamed.cu

class TipsDetailActivity : BaseActivity<BaseViewModel2<*>>() {

    override fun getVmClass(): Class<BaseViewModel2<*>> {
        return BaseViewModel2::class.java
    }

    override fun getLayoutId() = R.layout.activity_tips_detail

    override fun initView() {
        ImmersionBar.with(this, false)
            .q0()
            .j(false)
            .g0(statusBarColor())
            .F()

        tvTitle = findViewById(R.id.must_title_tv)
        tvContent = findViewById(R.id.must_content_tv)
        tvTitle.text = "$consName\u7684$tipsName"
        ivTitleBack = findViewById(R.id.must_title_back_any)
        ivTitleBack.clickNoRepeat {
            finish()
        }
        loadTips()
    }

    override fun initDataObserver() {

    }

    override fun isImmersiveEnabled(): Boolean {
        return true
    }

    private val consName by lazy { ConstellationManager.getInstance().getConsName() }
    private val tipsName by lazy { intent.getStringExtra("tipsName") ?: "" }

    private lateinit var tvTitle: TextView
    private lateinit var tvContent: TextView
    private lateinit var ivTitleBack: View

    private fun loadTips() {
        launch(cu.b()) {
            val params: Map<String, String> = HashMap<String, String>().apply {
                put("consName", consName)
                put("name", tipsName)
            }
            runCatching {
                apiLib.getStarTips(params)
            }.onSuccess {
                withContext(cu.c()) {
                    tvContent.text = it.data.text
                }
            }
        }
    }

    companion object

}

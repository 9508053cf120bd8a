/*
 * Sets up a data-bound page in onCreate, then calls the subclass hooks in a fixed order, so every
 * hook can already use binding and viewModel.
 */
package com.jallenia.base.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.jallenia.base.ext.getClazz

/**
 * 来电秀页面基类: 绑定布局, 创建 ViewModel, 依次调用 initParams, initView, initData, loadData
 */
abstract class BaseActivity<VM : ViewModel, DB : ViewDataBinding> : AppCompatActivity() {

    protected lateinit var viewModel: VM
    protected lateinit var binding: DB

    abstract fun getLayoutId(): Int

    abstract fun initView()

    abstract fun initData()

    open fun initParams() {}

    open fun loadData() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        // Lets LiveData bound in the layout follow this activity's lifecycle.
        binding.lifecycleOwner = this
        // The ViewModel class comes from getClazz on this activity. ViewModelProvider returns the
        // same instance after a configuration change.
        viewModel = ViewModelProvider(this).get(getClazz<VM>(this))
        initParams()
        initView()
        initData()
        loadData()
    }
}

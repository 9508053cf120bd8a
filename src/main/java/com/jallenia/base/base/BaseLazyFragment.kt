/*
 * Spreads fragment set-up over its lifecycle. Views and observers are set up in onViewCreated,
 * data is first loaded on the first onResume, and a refresh hook runs on the first onResume after
 * the whole app has been in the background. A process-wide observer, registered from onCreate to
 * onDestroy, marks the trip to the background, and onResume consumes the mark.
 */
package com.jallenia.base.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.jallenia.base.ext.getClazz

/**
 * 懒加载 Fragment 基类: 第一次可见(onResume)时调用 lazyLoadData, 应用从后台回到前台后的 onResume 调用 appFromBackground
 */
abstract class BaseLazyFragment<VM : BaseViewModel<*>, DB : ViewDataBinding> : Fragment() {

    protected lateinit var mViewModel: VM
    protected lateinit var mDataBinding: DB

    private var isLoaded = false
    private var wentBackground = false

    /**
     * ProcessLifecycleOwner reports onStop when the whole app leaves the foreground, not when this
     * fragment is hidden, so tab switches do not count.
     */
    private val processObserver = object : DefaultLifecycleObserver {
        override fun onStop(owner: LifecycleOwner) {
            wentBackground = true
        }
    }

    abstract fun getLayoutId(): Int

    abstract fun initView()

    abstract fun initDataObserver()

    abstract fun lazyLoadData()

    abstract fun appFromBackground()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ProcessLifecycleOwner.get().lifecycle.addObserver(processObserver)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mDataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        mDataBinding.lifecycleOwner = viewLifecycleOwner
        return mDataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created after the binding and before initView, so both initView and initDataObserver can
        // use mViewModel.
        mViewModel = ViewModelProvider(this).get(getClazz<VM>(this))
        initView()
        initDataObserver()
    }

    override fun onResume() {
        super.onResume()
        if (!isLoaded) {
            isLoaded = true
            // A background trip before the first load is dropped. Example: the first resume loads;
            // another resume with no background trip does nothing; going to the background and
            // then resuming calls appFromBackground once.
            wentBackground = false
            lazyLoadData()
        } else if (wentBackground) {
            wentBackground = false
            appFromBackground()
        }
    }

    override fun onDestroy() {
        ProcessLifecycleOwner.get().lifecycle.removeObserver(processObserver)
        super.onDestroy()
    }
}

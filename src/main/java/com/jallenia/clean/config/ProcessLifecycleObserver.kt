/*
 * Turns lifecycle events into foreground and background callbacks for at most one listener. Only
 * ON_START and ON_STOP notify it, through onForeground and onBackground, while pause and resume
 * are only logged. Events arrive only after the observer is added to a lifecycle.
 */
package com.jallenia.clean.config

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.jallenia.ad.util.LogUtil

class ProcessLifecycleObserver : LifecycleObserver {

    private var listener: ProcessStateListener? = null

    interface ProcessStateListener {
        fun onForeground() // 应用切换到前台
        fun onBackground() // 应用切换到后台
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    fun setListener(listener: ProcessStateListener?) {
        this.listener = listener
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause(owner: LifecycleOwner) {
        LogUtil.d(TAG, "onPause")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume(owner: LifecycleOwner) {
        LogUtil.d(TAG, "onResume")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart(owner: LifecycleOwner) {
        LogUtil.d(TAG, "onStart")
        listener?.onForeground()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop(owner: LifecycleOwner) {
        LogUtil.d(TAG, "onStop")
        listener?.onBackground()
    }

    companion object {
        private const val TAG = "ProcessLifecycleObserver"
    }

}

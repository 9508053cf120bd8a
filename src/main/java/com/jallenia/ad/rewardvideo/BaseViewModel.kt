package com.jallenia.ad.rewardvideo

import androidx.lifecycle.ViewModel

open class BaseViewModel<R : BaseRepository> : ViewModel() {

    /**
     * Created on first access; R must have a public no-argument constructor, or creation fails.
     */
    protected val repository: R by lazy {
        getClazz<R>(this).getDeclaredConstructor().newInstance()
    }
}

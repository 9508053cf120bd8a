/*
 * Creates its repository by reflection on first use and runs suspend work on the IO dispatcher
 * inside viewModelScope. The result or the failure is then passed back in that scope's main-thread
 * context.
 */
package com.jallenia.base.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jallenia.base.ext.getClazz
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class BaseViewModel<R : BaseRepository<*>> : ViewModel() {

    protected val repository: R by lazy {
        // The class must have an accessible no-argument constructor, or the first read of
        // repository throws.
        getClazz<R>(this).getDeclaredConstructor().newInstance()
    }

    /**
     * 请求：[block] 在 IO 线程执行，[success] / [error] 回到主线程
     */
    fun <T> launch(
        block: suspend () -> T,
        success: suspend (T) -> Unit = {},
        error: suspend (Throwable) -> Unit = {}
    ): Job = viewModelScope.launch {
        // An exception thrown by block goes to error and is not rethrown.
        runCatching {
            withContext(Dispatchers.IO) { block() }
        }.onSuccess {
            success(it)
        }.onFailure {
            error(it)
        }
    }
}

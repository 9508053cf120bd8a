/*
 * Base ViewModel whose launch runs a suspend block on the Default dispatcher inside
 * viewModelScope. The result or the failure is then passed to a callback back on the scope's
 * main-thread dispatcher, and the job is cancelled when the ViewModel is cleared.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * <pre>
 * desc   : ViewModel基类
</pre> */
open class BaseViewModel<R : UiState<*>> : ViewModel() {

    /**
     * Created by reflection on first access, so R needs a declared no-argument constructor.
     */
    private val lazyInstance: R by lazy {
        getGenericClass<R>(this).getDeclaredConstructor().newInstance()
    }

    /**
     * 网络请求launch
     * @param block 在 defaultDispatcher 中执行
     * @param onSuccess 主线程
     * @param onError 主线程
     */
    fun <T> launch(
        block: suspend () -> T,
        onSuccess: suspend (T) -> Unit = {},
        onError: suspend (Throwable) -> Unit = {}
    ): Job = viewModelScope.launch {
        // Any throwable from block, cancellation included, is caught and goes to onError.
        runCatching {
            withContext(Dispatchers.Default) { block() }
        }.onSuccess {
            onSuccess(it)
        }.onFailure {
            onError(it)
        }
    }
}

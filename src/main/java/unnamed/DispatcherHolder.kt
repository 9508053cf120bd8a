package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatchers the app's coroutines run on, in one place. */
object DispatcherHolder {
    fun getDefaultDispatcher(): CoroutineDispatcher = Dispatchers.Default

    fun getMainDispatcher(): CoroutineDispatcher = Dispatchers.Main

    /** Blocking I/O work. */
    fun getIoDispatcher(): CoroutineDispatcher = Dispatchers.IO
}

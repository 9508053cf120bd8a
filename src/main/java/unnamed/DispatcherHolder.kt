package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatchers the app's coroutines run on, in one place. */
object DispatcherHolder {
    fun getDefaultDispatcher(): CoroutineDispatcher = Dispatchers.Default

    fun getMainDispatcher(): CoroutineDispatcher = Dispatchers.Main

    /** Work that outlives a screen: I/O. */
    fun getGlobalScope(): CoroutineDispatcher = Dispatchers.IO
}

@file:JvmName("CoroutineExceptions")

package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Handles the given exception in a specified [context].
 * If [context] contains a [CoroutineExceptionHandler] it is invoked and this function returns,
 * otherwise the exception is passed to [handleCoroutineExceptionImpl].
 * If the handler itself throws, both exceptions are merged and passed on instead.
 */
public fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
    try {
        context[CoroutineExceptionHandler]?.let {
            it.handleException(context, exception)
            // A handler that returns normally ends handling, and the fallback is skipped.
            return
        }
    } catch (t: Throwable) {
        // The handler's own failure is merged with the original exception so that neither is lost.
        handleCoroutineExceptionImpl(context, mergeExceptions(exception, t))
        return
    }
    handleCoroutineExceptionImpl(context, exception)
}

/**
 * Returns [exception] if it is the same as [result],
 * otherwise wraps [result] in a [RuntimeException] with [exception] added as suppressed.
 */
public fun mergeExceptions(exception: Throwable, result: Throwable): Throwable {
    // A handler that rethrows the same exception is passed on unwrapped.
    if (exception === result) return exception
    return RuntimeException("Exception while trying to handle coroutine exception", result).apply {
        addSuppressed(exception)
    }
}

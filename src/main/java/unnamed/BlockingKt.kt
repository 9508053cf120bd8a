package unnamed

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart

/**
 * Runs a new coroutine and **blocks** the current thread until its completion.
 */
@Throws(InterruptedException::class)
public fun <T> runBlocking(context: CoroutineContext = EmptyCoroutineContext, block: suspend CoroutineScope.() -> T) :T{
    // Captured so the coroutine is joined on the thread that called runBlocking.
    val currentThread = Thread.currentThread()
    val contextInterceptor = context[ContinuationInterceptor]
    // Stays null when the interceptor is not a usable event loop and the thread has none.
    val eventLoop: EventLoop?
    val newContext: CoroutineContext
    if (contextInterceptor == null) {
        // no dispatcher is specified: use the thread's event loop and add it to the context
        eventLoop = ThreadLocalEventLoop.eventLoop
        // With the loop added as the interceptor, the coroutine runs on this thread while it
        // blocks.
        newContext = CoroutineContexts.newScopeContext(Dispatchers2.default, context + eventLoop)
    } else {
        // use the context's interceptor if it is a usable event loop, else the thread's current one
        eventLoop = (contextInterceptor as? EventLoop)?.takeIf {
            it.shouldBeProcessedFromContext()
        } ?: ThreadLocalEventLoop.currentOrNull()
        newContext = CoroutineContexts.newScopeContext(Dispatchers2.default, context)
    }
    val coroutine = BlockingCoroutine<T>(newContext, currentThread, eventLoop)
    // The coroutine is its own receiver, so block's scope is this coroutine.
    coroutine.start(CoroutineStart.DEFAULT, coroutine, block)
    // Blocks until completion and returns the block's result.
    return coroutine.joinBlocking()
}

/*
 * Wraps a flow collector so each value is emitted inside the given context through
 * withContextUndispatched, without dispatching.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector

// Emits into the given collector within [context] without dispatching
private class UndispatchedCollector<T>(
    collector: FlowCollector<T>,
    private val context: CoroutineContext
) : FlowCollector<T> {

    /**
     * Both values are built once and reused for every emit.
     */
    private val contextState = context.threadContextElements()
    private val collectAction: suspend (T) -> Unit = { collector.emit(it) }
    override suspend fun emit(value: T) {
        return withContextUndispatched(context, value, contextState, collectAction)
    }
}

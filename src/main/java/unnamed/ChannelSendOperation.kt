/*
 * An abstract send operation for a channel. Its empty state is a fixed symbol, and it has no
 * cancellation callback unless a subclass overrides getOnCancellation.
 */
package unnamed

abstract class ChannelSendOperation<E> : kotlinx.coroutines.internal.b(), SendChannel<E> {
    override fun getEmptyState(): Symbol = UndefinedValues.EMPTY_STATE

    open fun getOnCancellation(element: E): UnaryFunction<Throwable, UnitValue>? = null

    abstract fun completeResume(token: CancellableTask<*>)
}

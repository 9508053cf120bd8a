/*
 * Runs a supplied suspending block as the producer of a ChannelFlow: when the flow is collected,
 * collectTo hands the block the ProducerScope, and the block's sends pass through a channel built
 * from the given context, capacity and overflow policy.
 */
package unnamed

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlin.coroutines.CoroutineContext

@OptIn(InternalCoroutinesApi::class)
internal open class BlockFlow<T>(
    private val collectBlock: suspend (ProducerScope<T>) -> Unit,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) :
    ChannelFlow<T>(context, capacity, onBufferOverflow) {
    override suspend fun collectTo(scope: ProducerScope<T>) {
        collectBlock(scope)
    }

    override fun toString(): String = "block[$collectBlock] -> ${super.toString()}"

    /**
     * ChannelFlow calls create when fusing with operators such as buffer or flowOn; here it throws
     * AbstractMethodError, so subclasses must override it.
     */
    override fun create(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): ChannelFlow<T> = throw AbstractMethodError()
}

/*
 * Declares a channel's receiving side: iteration, a suspending receive wrapped in ChannelResult,
 * and cancellation.
 */
package unnamed

import java.util.concurrent.CancellationException

public interface ReceiveChannel<out E> {

    public operator fun iterator(): ChannelIterator<E>

    public suspend fun receiveCatching(): ChannelResult<E>

    public fun cancel(cause: CancellationException?)
}

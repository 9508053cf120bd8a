/*
 * Abstract cancellation hook that subclasses fill in, usable wherever a Throwable-to-Unit function
 * is expected.
 */
package unnamed

import kotlinx.coroutines.internal.b

internal abstract class CancelHandler : b(), Function1<Throwable, Unit> {
    abstract fun onCancellation(cause: Throwable?)
}

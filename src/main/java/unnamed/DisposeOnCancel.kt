/*
 * Cancellation callback that disposes the wrapped handle when invoked, whatever the cause.
 */
package unnamed

private class DisposeOnCancel(private val handle: DisposableHandle) : CancellationCallback() {
    override fun invoke(cause: Throwable?) = handle.dispose()
    override fun toString(): String = "DisposeOnCancel[$handle]"
}

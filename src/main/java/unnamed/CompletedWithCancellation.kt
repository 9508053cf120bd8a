/*
 * Data class pairing a result, which may be null, with a callback that takes a Throwable.
 */
package unnamed

internal data class CompletedWithCancellation(
    @JvmField val result: Any?,
    @JvmField val onCancellation: (Throwable) -> Unit
)

package unnamed

import java.io.Serializable

/**
 * Wraps a SafeLazy's value when it is serialized. It has no Lazy behaviour of its own.
 */
internal class SerializedValue<T>(
    @Suppress("unused")
    private val value: T
) : Serializable

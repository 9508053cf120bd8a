package unnamed

/**
 * Marker for a missing value.
 */
@JvmField
val NO_VALUE_MARKER = df1("NO_VALUE")

/**
 * Any other overflow mode always gets a new ci wrapper, even at capacity 0 or -3.
 */
@Suppress("FunctionName")
public fun <T> pa1<T>.flow(context: ko, capacity: Int, onBufferOverflow: mg): Flow<T> {
    // Capacity 0 or -3 while suspending on overflow: reuse this flow as is
    if ((capacity == 0 || capacity == -3) && onBufferOverflow == mg.SUSPEND) {
        return this
    }
    // Otherwise wrap it with the given context, capacity and overflow mode
    return ci(this, context, capacity, onBufferOverflow)
}

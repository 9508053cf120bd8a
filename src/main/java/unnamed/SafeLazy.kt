/*
 * A `Lazy` whose first readers may each run the initializer, while only the first result stored by
 * compare-and-set is published. Later readers, and callers that lose the race, get that stored
 * value. The `Uninitialized` sentinel marks the empty state, and the initializer is dropped once a
 * value is in place. Serializing writes a `SerializedValue` of the computed value.
 */
package unnamed

import java.io.Serializable
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

internal class SafeLazy<out T>(initializer: () -> T) : Lazy<T>, Serializable {
    /**
     * Set to null once a value is published, so the lambda and its captures can be released. A
     * null here therefore means `_value` is already filled.
     */
    @Volatile private var initializer: (() -> T)? = initializer
    // Field name is looked up by VALUE_UPDATER
    @Volatile private var _value: Any? = Uninitialized

    private val fallbackLock = Uninitialized

    /**
     * Reads `value`, so serializing an unread instance runs the initializer first.
     */
    private fun writeReplace(): Any = SerializedValue(value)

    override val value: T
        get() {
            val currentValue = _value
            if (currentValue !== Uninitialized) {
                @Suppress("UNCHECKED_CAST")
                return currentValue as T
            }

            // A null initializer means another thread already stored the value in _value.
            val initializerBlock = initializer
            if (initializerBlock != null) {
                val create = initializerBlock()
                // Example: threads A and B both see `Uninitialized` and both compute. A's CAS
                // succeeds and it returns its own result. B's CAS fails, and B returns A's value
                // from `_value` below.
                if (VALUE_UPDATER.compareAndSet(this, Uninitialized, create)) {
                    this.initializer = null
                    return create
                }
            }

            // Reached only after a lost CAS or a null initializer, and in both cases `_value`
            // already holds the published value.
            @Suppress("UNCHECKED_CAST")
            return _value as T
        }

    override fun isInitialized(): Boolean = _value !== Uninitialized

    override fun toString(): String {
        return if (isInitialized()) value.toString() else "Lazy value not initialized yet."
    }

    private companion object {
        /**
         * The field type is given as `Any::class.java` to match the `Any?` declaration of
         * `_value`.
         */
        val VALUE_UPDATER: AtomicReferenceFieldUpdater<SafeLazy<*>, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(
                SafeLazy::class.java,
                Any::class.java,
                "_value",
            )
    }
}

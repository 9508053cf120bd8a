package unnamed

public abstract class AbstractElementKey<B : ko.b, E : B>(
    baseKey: ko.c<B>, private val safeCast: Function110<ko.b, E?>
) : ko.c<E> {
    /**
     * Chains collapse to the root, so a key derived from a derived key stores the original base
     * key.
     */
    private val topKey: ko.c<*> = if (baseKey is AbstractElementKey<*, *>) baseKey.topKey else baseKey

    /**
     * Returns `true` if the given [key] is this key or the top-level key
     * this key was derived from.
     */
    fun isSubKeyOf(key: ko.c<*>): Boolean = key === this || topKey === key

    fun tryCast(element: ko.b): E? = safeCast(element)
}

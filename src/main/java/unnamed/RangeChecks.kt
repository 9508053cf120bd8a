/*
 * Bounds guard: toIndex equal to size passes, but a larger toIndex throws.
 */
package unnamed

internal object RangeChecks {
    fun checkToIndex(toIndex: Int, size: Int) {
        if (toIndex > size)
            throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
    }
}

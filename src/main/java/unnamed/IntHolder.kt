/*
 * Holds a fixed integer; reset does nothing, so getValue keeps returning the constructor value.
 */
package unnamed

internal class IntHolder(private val value: Int) : ResettableValue {
    override fun reset() = Unit
    override fun getValue(): Int = value
}

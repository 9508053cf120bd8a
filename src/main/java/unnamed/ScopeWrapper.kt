/*
 * Holds a co0 context returned by d() and always reports inactive.
 */
package unnamed

class ScopeWrapper(private val context: co0) : x80 {
    override fun d(): co0 = context

    override fun isActive(): Boolean = false

    override fun toString(): String = super.toString()
}

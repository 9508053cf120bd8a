/*
 * Shared function that takes no arguments and does nothing, usable as a default callback.
 */
package unnamed

object EmptyAction : () -> Unit {
    override fun invoke() {
    }

}

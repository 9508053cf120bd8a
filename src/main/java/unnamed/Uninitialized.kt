/*
 * The sentinel `SafeLazy` keeps in `_value` until it is computed, compared by identity.
 */
package unnamed

internal object Uninitialized

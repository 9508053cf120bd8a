/*
 * Wraps `Collections.singleton`, returning an immutable set with exactly one element.
 */
package unnamed

import java.util.Collections

fun <T> singletonSet(element: T): Set<T> = Collections.singleton(element)

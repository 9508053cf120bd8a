/*
 * Declares a flow interface whose collect takes a collector and continuation.
 */
package unnamed

interface Flow<out T> {
    fun collect(collector: qz<in T>, continuation: do_<in uk1>): Any?
}

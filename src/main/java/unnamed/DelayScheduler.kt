/*
 * Contract for a single suspending delay that takes a millisecond count.
 */
package unnamed

interface DelayScheduler {
    suspend fun delay(millis: Long)
}

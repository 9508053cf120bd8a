/*
 * Sealed base joining SchedulerBase with the DelayScheduler suspending delay contract.
 */
package unnamed

sealed class AbstractDelayedScheduler : SchedulerBase(), DelayScheduler

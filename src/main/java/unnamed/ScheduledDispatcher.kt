/*
 * A coroutine dispatcher backed by a plain Executor. dispatch hands blocks to the executor, and
 * delay schedules resumption on it when it is a ScheduledExecutorService. A rejected task is
 * reported to CancellationSupport.cancel for its context, and the work then moves to
 * Dispatchers.Default or Dispatchers.fallback. Equality and hashing use the executor's identity,
 * so two dispatchers that wrap the same executor are equal.
 */
package unnamed

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers

/**
 * A [CoroutineDispatcher] that runs blocks on [scheduledExecutor] and schedules delays on it when it is a
 * [ScheduledExecutorService].
 */
class ScheduledDispatcher(val scheduledExecutor: Executor) :
    CoroutineDispatcher(), DelayScheduler {
    init {
        ExecutorSupport.prepare(scheduledExecutor)
    }

    /**
     * When the executor rejects a block, the rejection is reported and the block still runs on
     * Dispatchers.Default, so it is not dropped.
     */
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        try {
            StrictModeHelper.check()
            scheduledExecutor.execute(block)
        } catch (e: RejectedExecutionException) {
            StrictModeHelper.check()
            reportRejection(context, e)
            Dispatchers.Default.dispatch(context, block)
        }
    }

    /**
     * scheduleTask yields null when the executor is not a ScheduledExecutorService or rejects the
     * task. Otherwise the returned future is registered through disposeOnCancellation with the
     * continuation.
     */
    override fun delay(timeMillis: Long, continuation: CancellableContinuation<in UnitValue>) {
        val timeout = (scheduledExecutor as? ScheduledExecutorService)
            ?.scheduleTask(
                DelayedResumeTask(this, continuation),
                continuation.context,
                timeMillis
            )
        // If the executor cannot schedule the task, fall back to the shared delay scheduler
        if (timeout != null) CancellationSupport.disposeOnCancellation(continuation, timeout)
        else Dispatchers.fallback.delay(timeMillis, continuation)
    }

    /**
     * Catches RejectedExecutionException, reports it for the context and returns null instead of
     * throwing.
     */
    private fun ScheduledExecutorService.scheduleTask(
        runnable: Runnable,
        context: CoroutineContext,
        timeMillis: Long
    ): ScheduledFuture<*>? {
        return try {
            schedule(runnable, timeMillis, TimeUnit.MILLISECONDS)
        } catch (e: RejectedExecutionException) {
            reportRejection(context, e)
            null
        }
    }

    private fun reportRejection(context: CoroutineContext, e: RejectedExecutionException) {
        CancellationSupport.cancel(context, ExceptionFactory.create("The task was rejected", e))
    }

    /**
     * Only an ExecutorService is shut down; any other Executor is left as it is.
     */
    override fun close() {
        (scheduledExecutor as? ExecutorService)?.shutdown()
    }

    /**
     * Comparing the executor by reference keeps equals consistent with the identityHashCode used
     * in hashCode.
     */
    override fun equals(other: Any?): Boolean = other is ScheduledDispatcher && other.scheduledExecutor === scheduledExecutor

    override fun hashCode(): Int = System.identityHashCode(scheduledExecutor)

    override fun toString(): String = scheduledExecutor.toString()
}

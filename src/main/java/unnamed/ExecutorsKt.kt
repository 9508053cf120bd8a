package unnamed

import java.util.concurrent.Executor

// Reuses the dispatcher behind an executor that already wraps one, otherwise wraps the executor.
fun Executor.asCoroutineDispatcher(): CoroutineDispatcher = (this as? DispatcherExecutor)?.dispatcher ?: ScheduledDispatcher(this)

/*
 * Helpers that create a Job and that cancel or check the Job held in a coroutine context. The
 * context variants do nothing when the context holds no Job.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job

/**
 * 创建新的 Job，可指定父 Job
 */
fun createJob(parent: Job? = null): CompletableJob = JobImpl(parent)

/**
 * 取消上下文中的 Job（如果存在）
 */
fun CoroutineContext.cancelJob(cause: CancellationException? = null) {
    this[Job]?.cancel(cause)
}

/**
 * 上下文中的 Job 已不活跃时抛出取消异常
 */
fun CoroutineContext.ensureJobActive() {
    this[Job]?.checkActive()
}

/**
 * Job 已不活跃时抛出其取消异常
 */
@OptIn(InternalCoroutinesApi::class)
fun Job.checkActive() {
    if (!isActive) throw getCancellationException()
}

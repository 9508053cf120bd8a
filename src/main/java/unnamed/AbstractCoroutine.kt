package unnamed

/**
 * Abstract base class for implementation of coroutines in Kotlin.
 * It is a [Job] that also implements [Continuation] and
 * participates in construction of the coroutine's [context].
 *
 * @param parentContext the context of the coroutine's parent
 * @param initParentJob whether to establish a parent-child relation with the context's [Job].
 * @param active passed on to [JobBase]
 *
 */
public abstract class AbstractCoroutine<in T>(
    parentContext: CoroutineContext,
    initParentJob: Boolean,
    active: Boolean
) : JobBase(active), Continuation<T>, CoroutineScope {

    init {
        // The parent link is made only when initParentJob is true. parentContext[Job] may be null
        // when the context has no Job.
        if (initParentJob) initParentJob(parentContext[Job])
    }

    /**
     * The context of this coroutine that includes this coroutine as a [Job].
     */
    public final override val context: CoroutineContext = parentContext + this

    /**
     * Returns the same context, so the scope and the continuation share one context.
     */
    override val coroutineContext: CoroutineContext get() = context

    /**
     * Returns `true` if this coroutine is active.
     */
    public override val isActive: Boolean
        get() = super.isActive

    /**
     * Invoked with the state reached after [resumeWith].
     */
    protected open fun afterResume(state: Any?) {
        // By default this only passes the reached state on to afterCompletion.
        afterCompletion(state)
    }

    /**
     * Invoked when this coroutine completes exceptionally with the specified [cause].
     */
    protected open fun onCancelled(cause: Throwable, handled: Boolean) {}

    /**
     * Invoked when this coroutine completes successfully with the specified [value].
     */
    protected open fun onSuccess(value: T) {}

    /**
     * Starts this coroutine with the given [block] according to the [start] mode.
     */
    public fun <R> start(start: CoroutineStart, receiver: R, block: suspend R.() -> T) {
        start.invoke(block, receiver, this)
    }

    /**
     * For a class named Foo this gives "Foo was cancelled".
     */
    override fun cancellationExceptionMessage(): String = classSimpleName + " was cancelled"

    final override fun handleOnCompletionException(exception: Throwable) {
        // Completion exceptions are routed through this coroutine's own context.
        handleCoroutineException(context, exception)
    }

    override fun nameString(): String {
        // With a coroutine name "io" this gives "\"io\":" followed by the base name. Without a
        // name only the base name is used.
        val coroutineName = context.coroutineName ?: return super.nameString()
        return "\"" + coroutineName + "\":" + super.nameString()
    }

    final override fun onCompletionInternal(state: Any?) {
        // Exceptional states go to onCancelled along with their handled flag. Any other state is
        // cast unchecked to T.
        if (state is CompletedExceptionally) {
            onCancelled(state.cause, state.handled)
        } else {
            onSuccess(state as T)
        }
    }

    /**
     * Completes execution of this coroutine with the specified result.
     */
    public final override fun resumeWith(result: Result<T>) {
        val state = makeCompletingOnce(result.toState())
        // While children are still running, afterResume is skipped here.
        if (state === COMPLETING_WAITING_CHILDREN) return
        afterResume(state)
    }
}

package unnamed

/**
 * Context element that receives coroutine exceptions; it is looked up through Key.
 */
public interface ExceptionHandler : CoroutineContext.Element {
    /** The key that defines *the* context exception handler. */
    public companion object Key : CoroutineContext.Key<ExceptionHandler>

    public fun handleException(
        context: CoroutineContext,
        exception: Throwable
    )
}

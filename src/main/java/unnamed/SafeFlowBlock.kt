/*
 * A flow whose collection hands the collector and continuation straight to the block. Any result
 * other than the suspension marker is replaced with UnitValue.INSTANCE.
 */
package unnamed

/**
 * A flow that collects by passing the collector to [block].
 */
internal class SafeFlowBlock<T>(
    block: Function2<in FlowCollector<in T>, in Continuation<in UnitValue>, out Any?>
) : SafeFlow<T>() {
    /**
     * The cast only drops the variance on the constructor parameter so that invoke can be called.
     * It does not create a new object.
     */
    @Suppress("UNCHECKED_CAST")
    private val block: Function2<FlowCollector<in T>, Continuation<in UnitValue>, Any?> =
        block as Function2<FlowCollector<in T>, Continuation<in UnitValue>, Any?>

    override fun collect(collector: FlowCollector<in T>, continuation: Continuation<in UnitValue>): Any? {
        val result = block.invoke(collector, continuation)
        // Returning the suspension marker unchanged lets the caller suspend until the block
        // resumes the continuation.
        if (result === CoroutineIntrinsics.getCoroutineSuspended()) {
            return result
        }
        return UnitValue.INSTANCE
    }
}

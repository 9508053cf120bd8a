/*
 * Abstract queue over kotlinx.coroutines.internal.b: enqueue tasks, take next, remove entries,
 * clear; onCancel does nothing by default.
 */
package unnamed

abstract class QueueNode : kotlinx.coroutines.internal.b() {
    abstract fun tryRemoveNode(entry: kotlinx.coroutines.internal.b.b_2): df1?
    abstract fun enqueue(cancellableTask: kk<*>)
    abstract fun takeNext(): Any?
    open fun onCancel() {}
    abstract fun clearQueue()
}

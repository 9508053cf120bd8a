/*
 * Shared collector that accepts any value and ignores it.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * 通用的空实现
 */
object UnitEmitter : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
    }
}

/*
 * Coroutine that builds its body as an unintercepted continuation when constructed and runs it
 * only from onStart, with itself as both the receiver scope and the completion.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine whose body only begins running once the coroutine is started.
 */
internal class RunCoroutine(
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> Unit
) : BaseCoroutine(context, false) {

    private val coroutine: Continuation<Unit> =
        block.createCoroutineUnintercepted(this, this)

    override fun onStart() {
        coroutine.startCoroutineCancellable(this)
    }
}

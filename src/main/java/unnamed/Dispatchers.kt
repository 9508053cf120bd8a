/*
 * JvmStatic getters give Java callers the stored values; getMain reads its value on each call.
 */
package unnamed

// 协程调度器集合
object Dispatchers {
    private val default: mo = ir.g
    private val unconfined: mo = nk1.a
    private val io: mo = er.b

    @JvmStatic
    fun getDefault(): mo = default

    @JvmStatic
    fun getIO(): mo = io

    @JvmStatic
    fun getMain(): ii0 = ki0.c
}

package unnamed

// 协程调度器集合
object cu {
    private val b: mo = ir.g
    private val c: mo = nk1.a
    private val d: mo = er.b

    @JvmStatic
    fun a(): mo = b

    /**
     * b() returns field d, not field b, so method and field names do not pair up.
     */
    @JvmStatic
    fun b(): mo = d

    @JvmStatic
    fun c(): ii0 = ki0.c
}

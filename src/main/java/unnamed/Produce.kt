package unnamed

/**
 * 创建协程生产者
 * @param context 协程上下文
 * @param capacity 通道缓冲区大小
 * @param onBufferOverflow 缓冲区溢出策略
 * @param start 协程启动模式
 * @param onCompletion 协程完成时的回调
 * @param block 生产协程的挂起块
 * @return 协程通道
 */
public fun <E> qo.produce(
    context: ko = gw.a,
    capacity: Int = 0,
    onBufferOverflow: mg = mg.SUSPEND,
    start: uo = uo.DEFAULT,
    onCompletion: ((Throwable?) -> Unit)? = null,
    block: suspend ew0<E>.() -> Unit
): h11<E> {
    // 创建缓冲通道
    val channel = ei.b<E>(capacity, onBufferOverflow, null, 4, null)

    // 构建新协程上下文（合并作用域上下文和传入的上下文）
    val newContext = lo.e(this, context)

    // 创建Producer协程（协程生产者）
    val producer = dw0(newContext, channel)

    // 注册完成回调
    onCompletion?.let { handler ->
        producer.h(handler)
    }

    // 启动协程
    producer.J0(start, producer, block)

    // The producer coroutine itself is returned as the channel, and any completion callback is
    // registered before it starts.
    return producer
}

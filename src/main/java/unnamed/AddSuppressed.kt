package unnamed

/**
 * 附加被抑制的异常
 * @param exception 要附加的异常（不能是当前异常自身）
 */
fun Throwable.addSuppressed(exception: Throwable) {
    // 避免自引用
    if (this !== exception) {
        // This is an identity check rather than equals, so only the very same object is skipped.
        iv0.a.a(this, exception)
    }
}

/*
 * Property reference with no bound receiver; get calls c() and then throws NullPointerException.
 */
package unnamed

open class PropertyWrapper(receiver: hc0, name: String, signature: String) : ow0(kotlin.jvm.internal.a.NO_RECEIVER, (receiver as qj).a(), name, signature, if (receiver is gc0) 0 else 1) {
    override operator fun get(obj: Any?): Any? {
        c()
        throw NullPointerException()
    }
}

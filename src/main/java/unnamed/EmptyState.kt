/*
 * A ViewState that never has an error. Its text shows the flag: false gives "Empty{New}" and true
 * gives "Empty{Active}".
 */
package unnamed

    internal class EmptyState(private val active: Boolean) : ViewState {

        override val error: ErrorInfo?
            get() = null
        override val isActive: Boolean
            get() = active

        override fun toString(): String {
            val status = if (isActive) "Active" else "New"
            return "Empty{$status}"
        }
    }

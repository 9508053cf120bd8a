/*
 * Holds two named Symbol markers, typed as Any, for the no-decision and atomic-retry outcomes.
 */
package unnamed

object RetryDecisions {
    val noDecision: Any = Symbol("NO_DECISION")
    val retryAtomic: Any = Symbol("RETRY_ATOMIC")
}

package unnamed

/**
 * A sequence which returns the values of the underlying [sequence] that match or do not match
 * the given [predicate].
 *
 * @param sequence The underlying sequence.
 * @param sendWhen If `true`, values for which the predicate returns `true` are returned. Otherwise
 *   values for which the predicate returns `false` are returned.
 * @param predicate The predicate to apply to each value on the underlying [sequence] to decide
 *   whether the value should be returned or not. The return value of the predicate should be
 *   equal to the [sendWhen] flag for the value to be returned.
 */
class FilteringSequence<T>(
  private val sequence: Sequence<T>,
  private val sendWhen: Boolean,
  private val predicate: (T) -> Boolean
) : Sequence<T> {
  override fun iterator(): Iterator<T> {
    return object : Iterator<T> {
      private val iterator = sequence.iterator()
      private var nextState: Int = -1 // -1 for unknown, 0 for done, 1 for continue
      private var nextItem: T? = null

      /**
       * Consumes source items until a match or the end; non-matching items are skipped for good.
       */
      private fun calcNext() {
        while (iterator.hasNext()) {
          val item = iterator.next()
          if (predicate(item) == sendWhen) {
            nextItem = item
            nextState = 1
            return
          }
        }
        nextState = 0
      }

      /**
       * Works without a prior hasNext call; throws NoSuchElementException once no match remains.
       */
      override fun next(): T {
        if (nextState == -1)
          calcNext()
        if (nextState == 0)
          throw NoSuchElementException()
        val result = nextItem
        // Resetting to -1 makes the next call search again and drops the item reference.
        nextItem = null
        nextState = -1
        // The cast is needed because T may be nullable, so a null item is still valid.
        @Suppress("UNCHECKED_CAST")
        return result as T
      }

      override fun hasNext(): Boolean {
        // Repeated calls don't advance; the found item waits until next takes it.
        if (nextState == -1)
          calcNext()
        return nextState == 1
      }
    }
  }
}

package unnamed

// Remainder of [a] divided by [b], moved into the range 0 until b
private fun positiveMod(a: Int, b: Int): Int {
    val mod = a % b
    return if (mod < 0) mod + b else mod
}

private fun positiveMod(a: Long, b: Long): Long {
    val mod = a % b
    return if (mod < 0L) mod + b else mod
}

// (a - b) mod c, computed without overflowing the subtraction
private fun modDifference(a: Int, b: Int, c: Int): Int = positiveMod(positiveMod(a, c) - positiveMod(b, c), c)

private fun modDifference(a: Long, b: Long, c: Long): Long = positiveMod(positiveMod(a, c) - positiveMod(b, c), c)

/**
 * Last value reached stepping from start toward end. Example: start 1, end 10, step 4 gives 10 -
 * ((10 - 1) mod 4) = 9.
 */
internal fun getProgressionLastElement(start: Int, end: Int, step: Int): Int = when {
    // When start is already at or past end, end is returned unchanged.
    step > 0 -> if (start >= end) end else end - modDifference(end, start, step)
    // A negative step mirrors this. Example: start 10, end 1, step -4 gives 1 + ((10 - 1) mod 4) =
    // 2.
    step < 0 -> if (start <= end) end else end + modDifference(start, end, -step)
    else -> throw kotlin.IllegalArgumentException("Step is zero.")
}

/**
 * Calculates the final element of a bounded arithmetic progression with the given [start], [end], and [step]
 * similar to getProgressionLastElement(Int, Int, Int) above.
 */
internal fun getProgressionLastElement(start: Long, end: Long, step: Long): Long = when {
    step > 0 -> if (start >= end) end else end - modDifference(end, start, step)
    step < 0 -> if (start <= end) end else end + modDifference(start, end, -step)
    else -> throw kotlin.IllegalArgumentException("Step is zero.")
}

package unnamed

import kotlin.random.Random

/** The tool screens' random figures, drawn from [Random]. */
object RandomUtil {

    /** 0 until [bound]. */
    fun nextInt(bound: Int): Int = Random.nextInt(bound)

    /** [from] until [to], [to] left out. */
    fun nextInt(from: Int, to: Int): Int = Random.nextInt(from, to)

    /** [min] to [max], both included; a range with max below min gives min. */
    fun nextInRange(min: Int, max: Int): Int = if (max <= min) min else Random.nextInt(min, max + 1)
}

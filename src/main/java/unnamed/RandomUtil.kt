package unnamed

/** The tool screens' random figures, drawn from [RandomSource]. */
object RandomUtil {

    /** 0 until [bound]. */
    fun nextInt(bound: Int): Int = RandomSource.DEFAULT.nextInt(bound)

    /** [from] until [to], [to] left out. */
    fun nextInt(from: Int, to: Int): Int = RandomSource.DEFAULT.nextInt(from, to)

    /** [min] to [max], both included; a range with max below min gives min. */
    fun nextInRange(min: Int, max: Int): Int = if (max <= min) min else RandomSource.DEFAULT.nextInt(min, max + 1)
}

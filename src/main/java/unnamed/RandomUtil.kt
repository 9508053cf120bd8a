package unnamed

/** The tool screens' random figures, drawn from [RandomSource]. */
object RandomUtil {

    /** 0 until [bound]. */
    fun nextInt(bound: Int): Int = RandomSource.DEFAULT.nextInt(bound)

    /** [from] to [to], both included. */
    fun nextInt(from: Int, to: Int): Int = nextInRange(from, to)

    /** [min] to [max], both included; a range with max below min gives min. */
    fun nextInRange(min: Int, max: Int): Int = if (max <= min) min else RandomSource.DEFAULT.nextInt(min, max + 1)
}

package unnamed

/**
 * xorwow 随机数生成器
 *
 * @param x_in 初始值
 * @param y_in 初始值
 * @param z_in 初始值
 * @param w_in 初始值
 * @param v_in 初始值
 * @param addend_in 初始值
 */
class XorShiftRandom(
    x_in: Int, y_in: Int, z_in: Int, w_in: Int, v_in: Int, addend_in: Int
) : kotlin.random.Random(), java.io.Serializable {

    private var x: Int
    private var y: Int
    private var z: Int
    private var w: Int
    private var v: Int
    private var addend: Int

    init {
        //安全检查 前五个值不能全为0
        require(x_in or y_in or z_in or w_in or v_in != 0) { "Initial state must have at least one non-zero element." }
        x = x_in
        y = y_in
        z = z_in
        w = w_in
        v = v_in
        addend = addend_in

        // Burns 64 outputs so weak seeds are mixed before first use.
        repeat(64) { nextInt() }
    }

    /**
     * v is the complement of seed1, so x or v is always non-zero and the check passes.
     */
    constructor(seed1: Int, seed2: Int) : this(seed1, seed2, 0, 0, seed1.inv(), seed1 shl 10 xor (seed2 ushr 4))

    override fun nextBits(bitCount: Int): Int = takeUpperBits(nextInt(), bitCount)

    override fun nextInt(): Int {
        //更新状态 换一个值
        val t: Int = (x xor (x ushr 2))  //把x向右移动2位  和x异或
        x = y
        y = z
        z = w
        w = v
        v = (v xor (v shl 4)) xor (t xor (t shl 1))
        // addend only offsets the output; it never feeds back into the state.
        addend += 362437
        return v + addend
    }

    private companion object {
        private const val serialVersionUID: Long = 0L
    }
}

package unnamed

import kotlin.random.Random

/** The app's source of random numbers. */
object RandomSource {
    @JvmField val DEFAULT: Random = Random.Default
}

package unnamed

/**
 * Represents a Kotlin declaration container in case when Kotlin reflection is not available.
 */
class KotlinClassReference(
    override val jClass: Class<*>,
    private val moduleName: String
) : ClassHolder {
    /**
     * Equality and hash use only jClass, so references differing only in moduleName are equal.
     */
    override fun equals(other: Any?): Boolean = other is KotlinClassReference && jClass == other.jClass

    override fun hashCode(): Int = jClass.hashCode()

    override fun toString(): String = "$jClass (Kotlin reflection is not available)"
}

/*
 * Wraps a Java class as a ClassTarget whose equality, hash code and string form depend only on
 * that class; moduleName plays no part in comparisons.
 */
package unnamed

internal class JvmClassRef(private val jClass: Class<*>, val moduleName: String) : ClassTarget {
    override fun equals(other: Any?): Boolean {
        return other is JvmClassRef &&
            getTargetClass() == other.getTargetClass()
    }

    override fun hashCode(): Int {
        return getTargetClass().hashCode()
    }

    override fun getTargetClass(): Class<*> {
        return jClass
    }

    override fun toString(): String {
        return "${getTargetClass()} (Kotlin reflection is not available)"
    }
}

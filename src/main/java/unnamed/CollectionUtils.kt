/*
 * Treats a null collection the same as an empty one; @JvmStatic lets Java callers write
 * CollectionUtils.isEmpty without going through INSTANCE.
 */
package unnamed

/**
 * Null-safe collection checks.
 */
object CollectionUtils {
    @JvmStatic
    fun isEmpty(collection: Collection<*>?): Boolean = collection == null || collection.isEmpty()
}

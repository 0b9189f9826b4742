/*
 * Treats a null collection the same as an empty one.
 */
package unnamed

/** Null-safe collection checks. */
object CollectionHelper {
    fun isEmpty(collection: Collection<*>?): Boolean = collection == null || collection.isEmpty()
}

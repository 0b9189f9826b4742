/*
 * Static list builders for Java callers; each one that takes items copies them into a new list, so
 * later writes to the source array do not show. asListOfArray renames the array overload, whose
 * JVM signature matches the vararg one.
 */
package unnamed

/** List builders. */
object ListUtils {
    @JvmStatic fun <T> emptyList(): List<T> = kotlin.collections.emptyList()
    @JvmStatic fun <T> asList(vararg items: T): List<T> = items.toList()
    @JvmStatic @JvmName("asListOfArray") fun <T> asList(items: Array<T>): List<T> = items.toList()
    @JvmStatic fun <T> listOf(vararg items: T): List<T> = items.toList()
    @JvmStatic fun <T> asIterable(vararg items: T): Iterable<T> = items.toList()
    /** A mutable list holding just [item]. */
    @JvmStatic fun <T> singletonArrayList(item: T): ArrayList<T> = arrayListOf(item)
    @JvmStatic fun <T> mutableListOf(vararg items: T): MutableList<T> = items.toMutableList()
}

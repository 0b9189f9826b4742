/*
 * Awaits a collection of deferred values; an empty collection returns an empty list without
 * suspending.
 */
package unnamed

suspend fun <T> Collection<DeferredValue<T>>.awaitAll(): List<T> {
    if (isEmpty()) return ListUtils.emptyList()
    return kotlinx.coroutines.a(toTypedArray()).b()
}

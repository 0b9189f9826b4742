package unnamed

import kotlin.collections.IndexedValue

/**
 * An iterable of indexed values which takes a fresh iterator from [iteratorFactory] each time it is iterated.
 */
class ResettableIterable<out T>(private val iteratorFactory: () -> Iterator<T>) : Iterable<IndexedValue<T>> {
    /**
     * Each iteration starts a new iterator, so indices restart at zero.
     */
    override fun iterator() = iteratorFactory().withIndex()
}

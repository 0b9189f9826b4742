/*
 * A live key view over a ConcurrentMap: reads, removals and iteration all go straight to delegate,
 * so changes show up in the map at once. Keys can only leave through this set, never be added.
 * retainAll works through the set's own iterator, whose remove passes to the map's entry iterator.
 */
package unnamed

import io.ktor.util.collections.ConcurrentMap

public class ConcurrentMapKeySet<Key : Any, Value : Any> internal constructor(
    private val delegate: ConcurrentMap<Key, Value>
) : MutableSet<Key> {
    init {
        SharedObjects.makeShared(this)
    }

    override val size: Int
        get() = delegate.size

    /**
     * add and addAll always throw UnsupportedOperationException; the view has no value to store
     * for a new key.
     */
    override fun add(element: Key): Boolean = throw UnsupportedOperationException()

    override fun addAll(elements: Collection<Key>): Boolean = throw UnsupportedOperationException()

    override fun clear() {
        delegate.clear()
    }

    /**
     * Key is non-null in Kotlin, but a Java caller can still pass null, which gives false here
     * rather than reaching the map.
     */
    override fun contains(element: Key) = if (element == null) false else delegate.containsKey(element)

    override fun containsAll(elements: Collection<Key>) = elements.all { contains(it) }

    override fun remove(element: Key) = if (element == null) false else delegate.remove(element) != null

    override fun removeAll(elements: Collection<Key>): Boolean {
        val iter = elements.iterator()
        var result = false
        while (iter.hasNext()) {
            if (remove(iter.next())) {
                result = true
            }
        }
        return result
    }

    /**
     * Keys not in elements are removed while iterating; retaining {a} from keys {a, b} removes b
     * and returns true, and retaining {a} again returns false.
     */
    override fun retainAll(elements: Collection<Key>): Boolean {
        val iter = iterator()
        var result = false
        while (iter.hasNext()) {
            val key = iter.next()
            if (key !in elements) {
                iter.remove()
                result = true
            }
        }
        return result
    }

    override fun isEmpty() = size == 0

    override fun iterator(): MutableIterator<Key> = KeyIterator()

    private inner class KeyIterator : MutableIterator<Key> {
        private val entries = delegate.t()

        init {
            SharedObjects.makeShared(this)
        }

        override fun hasNext(): Boolean = entries.hasNext()

        // Yields only the key of each entry, and remove passes to entries, so removing through the
        // iterator removes the key and its value from delegate.
        override fun next(): Key = entries.next().key

        override fun remove() = entries.remove()
    }
}

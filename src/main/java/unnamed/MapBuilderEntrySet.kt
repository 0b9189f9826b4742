/*
 * An entry-set view over a MapBuilder. Size, iteration, removal, containment and clear all go to
 * the backing builder, so changes made through the view show in the map and changes to the map
 * show in the view.
 */
package unnamed

import kotlin.collections.builders.MapBuilder

internal class MapBuilderEntrySet<K, V>(val backing: MapBuilder<K, V>) : EntrySetBase<Map.Entry<K, V>, K, V>() {

    override val size: Int get() = backing.size

    override fun iterator(): MutableIterator<Map.Entry<K, V>> = backing.entriesIterator()

    /**
     * Entries cannot be added through the view; only removal and clear change the map.
     */
    override fun add(element: Map.Entry<K, V>): Boolean = throw UnsupportedOperationException()

    override fun addAll(elements: Collection<Map.Entry<K, V>>): Boolean = throw UnsupportedOperationException()

    override fun removeEntry(element: Map.Entry<K, V>): Boolean {
        return backing.removeEntry(element)
    }

    /**
     * The mutability check runs before the base implementation looks at any entry, even when
     * elements is empty.
     */
    override fun removeAll(elements: Collection<Map.Entry<K, V>>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<Map.Entry<K, V>>): Boolean {
        // Same ordering as removeAll: the backing builder is checked first.
        backing.checkIsMutable()
        return super.retainAll(elements)
    }

    /**
     * Clearing the view empties the whole backing map.
     */
    override fun clear() = backing.clear()

    override fun containsEntry(element: Map.Entry<K, V>): Boolean {
        return backing.containsEntry(element)
    }

    override fun containsAll(elements: Collection<Map.Entry<K, V>>): Boolean {
        return backing.containsAllEntries(elements)
    }

    override fun isEmpty(): Boolean = backing.isEmpty()
}

package unnamed

fun <T> emptyImmutableSet(): Set<T> = emptySet()


inline fun <T> toLinkedSet(vararg elements: T): LinkedHashSet<T> {
    // Presized for the element count. Keeps the first occurrence in order and drops duplicates.
    return elements.toCollection(LinkedHashSet(capacityFor(elements.count())))
}

/**
 * Compact a [Set] in a somewhat efficient way.
 *
 * `emptyImmutableSet` and `singletonSet` will be used if possible, otherwise this set will be returned as is.
 */
fun <T> Set<T>.compactSet(): Set<T> {
    return when (size) {
        0 -> emptyImmutableSet<T>()
        1 -> iterator().next().singletonSet()
        else -> this
    }
}

inline fun <T> setOfElements(vararg elements: T): Set<T> {
    // Empty input gives the shared empty set.
    return if (elements.isNotEmpty()) elements.toSet() else emptyImmutableSet()
}

/** The initial capacity of a hash set that holds [expectedSize] elements without growing. */
fun capacityFor(expectedSize: Int): Int = when {
    expectedSize < 3 -> expectedSize + 1
    expectedSize < (1 shl 30) -> ((expectedSize / 0.75F) + 1.0F).toInt()
    else -> Int.MAX_VALUE
}

fun <T> T.singletonSet(): Set<T> = java.util.Collections.singleton(this)

package unnamed

/**
 * Represents a value with its index in the collection.
 *
 * @param T the type of value.
 * @property index the index of the value in the collection.
 * @property value the value.
 */
public data class IndexedValue<out T>(
    public val index: Int,
    public val value: T
)

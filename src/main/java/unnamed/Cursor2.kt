package unnamed

/**
 * A single match with its values and range; [next] gives the following match.
 */
interface Cursor2 {
    /**
     * Builds a new DestructuredMatch on every access; the wrapper is not cached.
     */
    val destructured: DestructuredMatch get() = DestructuredMatch(this)

    val values: List<String>

    val range: IntRange

    fun next(): Cursor2?

    /**
     * Holder wrapping one [Cursor2].
     */
    class DestructuredMatch(val match: Cursor2)
}

/*
 * A Char sequence from start toward endInclusive, moving by step; iteration is handed to
 * CharRangeIterator from start to end.
 */
package unnamed

class CharProgression(val start: Char, endInclusive: Char, val step: Int) : Iterable<Char> {
    init {
        if (step == 0) throw IllegalArgumentException("Step must be non-zero.")
        // Int.MIN_VALUE cannot be negated in an Int.
        if (step == Int.MIN_VALUE) throw IllegalArgumentException("Step must be greater than Int.MIN_VALUE to avoid overflow on negation.")
    }

    /**
     * end is worked out on the char codes and then turned back into a Char.
     */
    val end: Char = progressionLastElement(start.toInt(), endInclusive.toInt(), step).toChar()

    override fun iterator(): AbstractCharIterator = CharRangeIterator(start, end, step)

    companion object
}

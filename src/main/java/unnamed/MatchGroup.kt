package unnamed

/**
 * Holds one matched string together with the IntRange it occupies.
 */
data class MatchGroup(val value: String, val range: IntRange)

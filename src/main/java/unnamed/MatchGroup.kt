package unnamed

/**
 * Holds one matched string together with the TextRange it occupies.
 */
data class MatchGroup(val value: String, val range: TextRange)

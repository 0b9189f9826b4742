package unnamed

/** A list screen that tells whether it shows nothing. */
interface EmptyChecker {
    fun isEmpty(): Boolean
}

typealias EmptyStateListener = EmptyChecker

package unnamed

/** A callback taking one argument and giving a result. */
typealias OneArgCallback<P, R> = (P) -> R

package unnamed

/** A callback taking one argument and giving a result. */
typealias OneArgCallback<P, R> = (P) -> R

/** The constructor form its callers write (`OneArgCallback<Throwable, Any?> { e -> … }`). */
fun <P, R> OneArgCallback(block: (P) -> R): OneArgCallback<P, R> = block

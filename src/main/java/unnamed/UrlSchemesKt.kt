package unnamed

/**
 * Returns whether this protocol is https or wss.
 */
fun h66.isSecureScheme(): Boolean = d() == "https" || d() == "wss"

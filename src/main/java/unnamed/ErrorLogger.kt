package unnamed

/** The name the group chat holder logs failures under. */
typealias ErrorLogger = Logger2

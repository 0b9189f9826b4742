package unnamed

/** The analytics tracker under the name the config and guide code use. */
typealias Tracker = EventTracker

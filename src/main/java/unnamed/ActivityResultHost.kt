package unnamed

/** The name the little-phone holders use for an activity that starts others for a result. */
typealias ActivityResultHost = HostActivity

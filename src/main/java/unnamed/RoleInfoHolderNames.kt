package unnamed

/** The names the impression holders of a role's info pages give their sibling holders' interfaces. */
typealias HolderViewCallback = ExposureAware
typealias HolderCallbacks = ExpandableHolder

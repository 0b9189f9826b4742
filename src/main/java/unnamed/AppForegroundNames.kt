package unnamed

/**
 * Other names for AppForeground and ForegroundListener, so code using any of them shares the same
 * single tracker object.
 */
typealias AppState = AppForeground
typealias AppStateListener = ForegroundListener
typealias AppForegroundListener = ForegroundListener
typealias AppVisibilityTracker = AppForeground
typealias ForegroundTracker = AppForeground
typealias ActivityFlowUtils = AppForeground

package unnamed

typealias ContextPermissionHelper = androidx.core.content.ContextCompat
typealias ActivityPermissionHelper = androidx.core.app.ActivityCompat
typealias AppState = AppForeground
typealias AppStateListener = ForegroundListener
typealias AppForegroundListener = ForegroundListener
typealias AppVisibilityTracker = AppForeground
typealias ForegroundTracker = AppForeground
typealias ActivityFlowUtils = AppForeground

package unnamed

/** The system bar sizes ImmersionBar reports to a page (status bar height and the like). */
typealias BackEvent = com.gyf.immersionbar.BarProperties

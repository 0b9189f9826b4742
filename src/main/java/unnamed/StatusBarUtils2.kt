package unnamed

/** The status bar helper under the name some callers use. */
typealias StatusBarUtils2 = StatusBarUtil

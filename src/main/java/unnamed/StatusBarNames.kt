package unnamed

import android.app.Activity

typealias StatusBarHelper = StatusBarUtil

/** The height of the status bar over this activity, in px. */
val Activity.statusBarHeight: Int
    get() = StatusBarUtil.getStatusBarHeight(this)

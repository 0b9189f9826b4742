package unnamed

import android.app.Activity

/**
 * The post page's step at the end of onPause: the soft keyboard is put away when the page leaves
 * the screen.
 */
class LifecycleHelper {
    fun onPause(activity: Activity) {
        KeyboardUtils.hideSoftInput(activity)
    }
}

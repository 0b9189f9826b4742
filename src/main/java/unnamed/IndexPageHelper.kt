package unnamed

import android.app.Activity

/**
 * Lets the home feed take over the not-interested click of its own items. With no handler set by
 * the home page, the click counts as cancelled.
 */
object IndexPageHelper {
    var handler: ((Activity, Any?, () -> Unit) -> Unit)? = null

    fun handleClick(activity: Activity, target: Any?, onCancel: () -> Unit) {
        val h = handler
        if (h != null) h(activity, target, onCancel) else onCancel()
    }
}

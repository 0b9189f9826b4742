package unnamed

import android.app.Notification
import android.content.Context

/**
 * The app icon badge. Android shows the count through the notification that carries it, so a
 * badge needs a notification; without one nothing is shown.
 */
object BadgeHelper {
    @JvmStatic
    fun show(context: Context, tag: String?, notification: Notification?, number: Int): Boolean {
        if (notification == null) {
            return false
        }
        notification.number = number
        return true
    }

    /** The badge goes with its notifications; nothing else holds it. */
    @JvmStatic
    fun clear() {
    }
}

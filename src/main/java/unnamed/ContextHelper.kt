package unnamed

import android.content.Context

object ContextHelper {
    /** False for a context whose activity is finishing or destroyed: Glide must not load into it. */
    @JvmStatic
    fun isValid(context: Context?): Boolean {
        context ?: return false
        val activity = ActivityStack.findActivity(context) ?: return true
        return ActivityStack.isAlive(activity)
    }
}

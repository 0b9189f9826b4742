package unnamed

import android.util.Log

/**
 * Logs a caught exception with its stack under the given tag.
 */
object ExceptionLogger {
    @JvmStatic
    fun log(tag: String?, t: Throwable) {
        Log.e(tag ?: "Exception", t.message, t)
    }
}

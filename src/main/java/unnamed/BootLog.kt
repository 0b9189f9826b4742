package unnamed

import android.util.Log

/**
 * Start-up log lines, each stamped with the milliseconds since the process loaded this class.
 */
object BootLog {
    private val start = System.currentTimeMillis()

    fun log(message: String) {
        Log.i("BootLog", "+${System.currentTimeMillis() - start}ms $message")
    }
}

package unnamed

import android.os.SystemClock

/** Counts the sessions of this process and keeps the start time of the current one. */
object SessionMonitor {
    private var sessionCount = 0
    private var sessionStartElapsed = 0L

    @JvmStatic
    fun getInstance() = this

    fun onSessionStart() {
        sessionCount++
        sessionStartElapsed = SystemClock.elapsedRealtime()
        Logger.d("SessionMonitor", "session $sessionCount started")
    }
}

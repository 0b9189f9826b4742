package unnamed

import android.os.Looper

/**
 * Warms up what the first screen needs, once the main thread is idle: the Gson instance and the
 * user's cached profile.
 */
object WarmupTasks {
    fun run() {
        Looper.myQueue().addIdleHandler {
            JsonUtils.toJsonString(emptyMap<String, String>())
            com.garnenix.us.maga.MagaUsage.getMember()
            false
        }
    }
}

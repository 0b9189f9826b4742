package unnamed

/** Reports the start and end of a use session as stat events. */
object SessionReporter {
    @JvmStatic
    fun reportStart(lastStopTime: Long, resumeTime: Long, sinceLastStop: Long) {
        EventTracker.track("session", "app", "start", mapOf("last_stop" to lastStopTime, "resume" to resumeTime, "interval" to sinceLastStop))
    }

    @JvmStatic
    fun reportEnd(stopTime: Long, resumeTime: Long, duration: Long) {
        EventTracker.track("session", "app", "end", mapOf("stop" to stopTime, "resume" to resumeTime, "duration" to duration))
    }
}

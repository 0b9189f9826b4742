package unnamed

/** Reports how long a session lasted, by wall clock and by elapsed realtime. */
object SessionDurationReporter {
    @JvmStatic
    fun report(resumeTime: Long, stopTime: Long, resumeElapsed: Long, stopElapsed: Long) {
        EventTracker.track("session", "app", "duration", mapOf("wall" to stopTime - resumeTime, "elapsed" to stopElapsed - resumeElapsed))
    }
}

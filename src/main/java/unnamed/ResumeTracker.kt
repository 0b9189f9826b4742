package unnamed

/** Reports that the user's own little joys page came to the front. */
object ResumeTracker {
    fun onActivityResumed() = EventTracker.track("expose", "chat_my_inspire_events", "page")
}

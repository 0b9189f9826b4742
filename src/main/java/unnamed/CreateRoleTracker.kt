package unnamed

/** Analytics of the create-role pages. */
object CreateRoleTracker {
    /** A view of create-role step [page]; [isCreate] tells creating from editing. */
    fun reportPageShow(isCreate: Boolean, page: String) =
        EventTracker.track("view", "create_character", page, mapOf("is_create" to isCreate))

    /** A press of "next" refused because of [message]. */
    fun reportCheckFailed(message: String) =
        EventTracker.track("check_failed", "create_character", "next", mapOf("message" to message))

    // The same reports under the names the other create-role pages use.
    fun logEvent(isCreate: Boolean, page: String) = reportPageShow(isCreate, page)
    fun trackEvent(isCreate: Boolean, page: String) = reportPageShow(isCreate, page)
    fun logWarning(message: String) = reportCheckFailed(message)
    fun trackError(message: String) = reportCheckFailed(message)
    fun trackPageExpose(isCreate: Boolean) = reportPageShow(isCreate, "fill_story")
    fun trackFillError(message: String) = reportCheckFailed(message)

    /** The first create page opened; [isCreate] tells creating from editing. */
    fun reportEnter(isCreate: Boolean) = reportPageShow(isCreate, "create_role")

    /** The first create page left, with which of its hints had been shown. */
    fun reportLeave(
        nameHintShown: Boolean,
        cropResultReady: Boolean,
        personaHintShown: Boolean,
        publicHintShown: Boolean,
        privateHintShown: Boolean
    ) = EventTracker.track(
        "leave", "create_character", "create_role", mapOf(
            "name_hint" to nameHintShown,
            "crop_ready" to cropResultReady,
            "persona_hint" to personaHintShown,
            "public_hint" to publicHintShown,
            "private_hint" to privateHintShown
        )
    )
}

typealias AnalyticsLogger = CreateRoleTracker
typealias TrackHelper = CreateRoleTracker

typealias AiCreateTracker = CreateRoleTracker

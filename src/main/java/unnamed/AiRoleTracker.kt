package unnamed

/** Analytics of the AI-role pages: page views of a role's tabs and the create-role flow. */
object AiRoleTracker {

    /** A view of tab [page] of the role [roleId]. */
    fun report(roleId: Long, page: String) =
        EventTracker.track("view", "character", page, mapOf("character_id" to roleId))

    /** The state of the create-role form when the page is left. */
    fun report(
        roleId: Long,
        backgroundReady: Boolean,
        avatarReady: Boolean,
        sceneReady: Boolean,
        publishEnabled: Boolean,
        saveEnabled: Boolean
    ) = EventTracker.track(
        "leave", "create_character", "page", mapOf(
            "character_id" to roleId,
            "background_ready" to backgroundReady,
            "avatar_ready" to avatarReady,
            "scene_ready" to sceneReady,
            "publish_enabled" to publishEnabled,
            "save_enabled" to saveEnabled
        )
    )

    /** A save of the create-role form, with how many public descriptions it holds. */
    fun logSave(labelCount: Int, clickType: String) =
        EventTracker.track("click", "create_character", clickType, mapOf("label_count" to labelCount))
}

package unnamed

/** Reports what happens to the user's own roles. */
object RoleEvents {
    /** A new role was created. */
    fun onRoleCreated() = EventTracker.track("create_success", "create_character", "role")
}

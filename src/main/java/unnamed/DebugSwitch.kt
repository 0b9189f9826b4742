package unnamed

/** Whether the debug tools (verbose insight reports, ...) are on; off in every build the app ships. */
object DebugSwitch {
    @Volatile
    private var enabled: Boolean = false

    fun isEnabled(): Boolean = enabled

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
}

package unnamed

/** Whether the app is in the foreground, as AnalyticDelegate's lifecycle callbacks last set it. */
object ForegroundState {
    @Volatile
    private var foreground = false

    @JvmStatic
    fun setForeground(foreground: Boolean) {
        this.foreground = foreground
    }

    @JvmStatic
    fun isForeground(): Boolean = foreground
}

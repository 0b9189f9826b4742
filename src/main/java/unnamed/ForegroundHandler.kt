package unnamed

/** Runs when the first started activity brings the app to the foreground. */
object ForegroundHandler {
    @JvmStatic
    fun onForeground() {
        Logger.d("ForegroundHandler", "app entered foreground")
    }
}

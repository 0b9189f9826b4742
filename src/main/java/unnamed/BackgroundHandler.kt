package unnamed

/** Runs when the last started activity stops and the app goes to the background. */
object BackgroundHandler {
    @JvmStatic
    fun onBackground() {
        Logger.d("BackgroundHandler", "app entered background")
    }
}

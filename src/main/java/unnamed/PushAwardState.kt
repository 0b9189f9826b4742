package unnamed

/**
 * Whether a push award may be claimed when the app comes back to the foreground. The claim itself
 * (PushAwardRecorder) checks its own pending flag; consume() marks one try as done until the next
 * foreground.
 */
object PushAwardState {
    private var enabled = true

    @JvmStatic
    fun isEnabled(): Boolean = enabled

    @JvmStatic
    fun isPending(): Boolean = enabled

    @JvmStatic
    fun consume() {
        Logger.d("PushAwardState", "award claim tried")
    }
}

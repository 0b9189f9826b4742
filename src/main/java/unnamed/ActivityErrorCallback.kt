package unnamed

/** Shows the error a started activity ended with, if any. */
class ActivityErrorCallback : ActivityResultCallback {
    override fun onResult(result: ActivityResultHolder) {
        val error = result.throwable ?: return
        error.printStackTrace()
        com.garnenix.us.maga.showError(error, error)
    }
}

/** The feed's name for starting an activity for its result. */
typealias IntentBuilder = ActivityResultHolder

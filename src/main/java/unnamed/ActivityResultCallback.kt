package unnamed

/**
 * Gets the result of an activity started for a result when it is not RESULT_OK. Handlers override
 * whichever of the names they use; the launcher calls onActivityResult, which reaches them all.
 */
interface ActivityResultCallback {
    fun onActivityResult(result: ActivityResultHolder) = onResult(result)
    fun onResult(result: ActivityResultHolder) = onFailure(result)
    fun onFailure(result: ActivityResultHolder) = onError(result)
    fun onError(result: ActivityResultHolder) = onFail(result)
    fun onFail(result: ActivityResultHolder) {}
}

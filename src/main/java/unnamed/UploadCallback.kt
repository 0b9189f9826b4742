package unnamed

/** Told how one stat upload ended. */
interface UploadCallback {
    fun onSuccess()
    fun onFailure(error: Throwable?)
}

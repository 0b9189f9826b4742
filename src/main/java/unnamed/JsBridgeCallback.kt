package unnamed

import org.json.JSONObject

interface JsBridgeCallback {
    fun onCode(code: Int) {}

    fun onError(throwable: String) {}

    fun onReady() {}

    /**
     * This is nullable, so callers must handle a callback that has no JSON payload.
     */
    val json: JSONObject?
        get() = null

    fun onClose() {}

    /** The page's load progress, 0 to 100. */
    fun onProgressChanged(progress: Int) {}

    fun showProgress() {}

    fun hideProgress() {}

    /** The fields the page reads about the signed-in user. */
    fun getUserParams(): JSONObject = JSONObject()

    fun onReceivedTitle(title: String) {}
}

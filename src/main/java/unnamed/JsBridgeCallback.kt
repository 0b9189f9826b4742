package unnamed

import org.json.JSONObject

interface JsBridgeCallback {
    fun onCode(code: Int)

    fun onError(throwable: String)

    fun onReady()

    /**
     * This is nullable, so callers must handle a callback that has no JSON payload.
     */
    val json: JSONObject?

    fun onClose()
}

package unnamed

/**
 * The page's callback for one asynchronous JS bridge call (see cn.galbelor.webview.XCWebView).
 * complete, respond, onResult and send give the final answer; onValue sends a progress value and
 * keeps the call open.
 */
interface JsCallback<T> {
    fun complete(value: T)
    fun onValue(value: T)
    fun respond(value: T) = complete(value)
    fun onResult(value: T) = complete(value)
    fun send(value: T) = complete(value)
}

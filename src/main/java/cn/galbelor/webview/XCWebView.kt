package cn.galbelor.webview

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebView
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import unnamed.JsCallback
import unnamed.JsonResult
import unnamed.JsonUtils
import java.lang.reflect.Method

/**
 * The app's WebView with its JS bridge. Objects given to injectJsApi expose their
 * @JavascriptInterface methods to the page under "namespace.method" (no namespace: "method").
 * The page calls `window._xcbridge.call(name, JSON.stringify({data: arg, _cb: id}))`:
 * a method (msg) answers at once with its return value; a method (msg, JsCallback) answers later
 * through `window._xcbridgeReply(id, value, done)`, done false for progress values (onValue).
 */
class XCWebView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : WebView(context, attrs) {

    private val apis = LinkedHashMap<String, Any>()
    private val mainHandler = Handler(Looper.getMainLooper())

    init {
        @SuppressLint("SetJavaScriptEnabled")
        settings.javaScriptEnabled = true
        addJavascriptInterface(Bridge(), BRIDGE_NAME)
    }

    fun injectJsApi(api: Any, namespace: String?) {
        apis[namespace ?: ""] = api
    }

    /** Runs one bridge call as the page would make it; returns the synchronous answer as JSON. */
    fun dispatch(name: String, argsJson: String?): String {
        val args = try {
            JSONObject(argsJson ?: "{}")
        } catch (e: Exception) {
            JSONObject()
        }
        val dot = name.lastIndexOf('.')
        val api = apis[if (dot < 0) "" else name.substring(0, dot)]
        val methodName = if (dot < 0) name else name.substring(dot + 1)
        val result = JSONObject().put("code", -1)
        if (api == null) return result.put("data", "no api for $name").toString()
        val data: Any = args.opt("data") ?: JSONObject.NULL
        val callbackId = args.optString("_cb", "")
        val method = findMethod(api.javaClass, methodName, async = callbackId.isNotEmpty())
            ?: findMethod(api.javaClass, methodName, async = !callbackId.isNotEmpty())
            ?: return result.put("data", "no method $name").toString()
        return try {
            val value = when (method.parameterTypes.size) {
                0 -> method.invoke(api)
                1 -> method.invoke(api, data)
                else -> method.invoke(api, data, Reply<Any?>(callbackId))
            }
            result.put("code", 0).put("data", toJs(value)).toString()
        } catch (e: Exception) {
            result.put("data", (e.cause ?: e).toString()).toString()
        }
    }

    private fun findMethod(cls: Class<*>, name: String, async: Boolean): Method? =
        cls.methods.firstOrNull {
            it.name == name && it.isAnnotationPresent(JavascriptInterface::class.java) &&
                (if (async) it.parameterTypes.size == 2 && it.parameterTypes[1] == JsCallback::class.java
                else it.parameterTypes.size <= 1)
        }

    private inner class Bridge {
        @JavascriptInterface
        fun call(name: String, argsJson: String?): String = dispatch(name, argsJson)
    }

    private inner class Reply<T>(private val id: String) : JsCallback<T> {
        override fun complete(value: T) = reply(value, true)
        override fun onValue(value: T) = reply(value, false)

        private fun reply(value: T, done: Boolean) {
            if (id.isEmpty()) return
            val js = "window._xcbridgeReply && window._xcbridgeReply(" + JSONObject.quote(id) + "," +
                JSONArray().put(toJs(value)).toString() + "[0]," + done + ")"
            mainHandler.post { evaluateJavascript(js, null) }
        }
    }

    companion object {
        const val BRIDGE_NAME = "_xcbridge"

        /**
         * A value as the page receives it: JsonResult as its JSON object, other objects by Gson. A
         * string holding a JSON object is handed on as that object; a JsonResult the caller turned
         * into a string itself (Gson: {"json":{...}}) as its JSON object, as when it is handed whole.
         */
        fun toJs(value: Any?): Any = when (value) {
            null, Unit -> JSONObject.NULL
            is JsonResult -> value.toJson()
            is String -> jsonOf(value)?.let { o -> o.optJSONObject("json")?.takeIf { o.length() == 1 } ?: o } ?: value
            is Number, is Boolean, is JSONObject, is JSONArray -> value
            else -> JSONTokener(JsonUtils.toJsonString(value)).nextValue()
        }

        private fun jsonOf(text: String): JSONObject? =
            if (text.trimStart().startsWith("{")) runCatching { JSONObject(text) }.getOrNull() else null
    }
}

package unnamed

import android.content.Context

/**
 * Stat events: an action (click, expose, ...), the page or area, the element, and optional params.
 * Every event is written to the log under the tag "EventTracker".
 */
object EventTracker {
    val instance @JvmName("instanceValue") get() = this
    fun instance() = this
    @JvmStatic fun getInstance() = this

    @JvmStatic
    @JvmOverloads
    fun track(event: String?, page: String?, element: String?, params: Any? = null) = send(event, page, element, params)

    @JvmStatic
    fun track(event: String?, page: String?, element: String?, result: String?, ext: String?, params: Any?) =
        send(event, page, element, params, result, ext)

    /** An event with nothing but its name, from a context. */
    fun track(context: Context?, name: String) = send(name, null, null, null)
    fun trackEvent(context: Context?, name: String) = send(name, null, null, null)
    fun logEvent(context: Context?, name: String) = send(name, null, null, null)
    fun track() = send(null, null, null, null)

    @JvmStatic
    @JvmOverloads
    fun report(event: String?, page: String?, element: String?, params: Any? = null) = send(event, page, element, params)

    @JvmStatic
    @JvmOverloads
    fun trackEvent(event: String?, page: String?, element: String?, params: Any? = null) = send(event, page, element, params)

    @JvmStatic
    @JvmOverloads
    fun logEvent(event: String?, page: String?, element: String?, params: Any? = null) = send(event, page, element, params)

    fun trackSaveRoleInfo(isNewCreate: Boolean, source: String?) =
        send("click", "create_character", "save", mapOf("is_new_create" to isNewCreate, "source" to source))

    fun trackBracketSendClick() = send("click", "chat", "bracket_send", null)

    fun trackPageShow(isNewCreate: Boolean) =
        send("expose", "create_character", "create_character", mapOf("is_new_create" to isNewCreate))

    private fun send(event: String?, page: String?, element: String?, params: Any?, result: String? = null, ext: String? = null) {
        Logger.d("EventTracker", "$event $page $element ${result ?: ""} ${ext ?: ""} ${params ?: ""}")
    }
}

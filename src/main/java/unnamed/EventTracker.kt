package unnamed

import android.content.Context

/**
 * Stat events: an action (click, expose, ...), the page or area, the element, and optional params.
 * Every event is written to the log under the tag "EventTracker" and queued in StatUploader.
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

    /** The delete (or reset) alert of a chat was confirmed; [member] is the chat's role (skipped when null). */
    fun trackChatDeleteAlertClick(member: Any?, pos: String = "chat_setting") {
        if (member == null) return
        send("click", "chat", "chat_delete_alert", mapOf("pos" to pos))
    }

    // The phone-chat nickname dialog.
    fun trackNicknameEditClick() = send("click", "little_phone_nickname", "save", null)
    fun trackNicknameEditPageExpose() = send("expose", "little_phone_nickname", "page", null)

    // Little joys and the phone-chat settings page.
    fun reportResultHistoryShow() = send("expose", "chat_record_joy", "page", null)
    fun reportRecallPopShow() = send("expose", "chat_create_joys", "recall_pop", null)
    fun reportPageShow() = send("expose", "little_phone_setting", "page", null)
    fun reportArchiveClick(roleId: Long, mid: Long) =
        send("click", "little_phone_setting", "archive", mapOf("role_id" to roleId, "mid" to mid))
    fun reportUploadAvatarClick(sessionType: Int) =
        send("click", "little_phone_setting", "upload_avatar", mapOf("session_type" to sessionType))
    fun reportStickerSwitch(sessionType: Int, enable: Boolean) =
        send("click", "little_phone_setting", "sticker_switch", mapOf("session_type" to sessionType, "enable" to enable))
    fun reportVoiceCallSwitch(sessionType: Int, enable: Boolean) =
        send("click", "little_phone_setting", "voice_call_switch", mapOf("session_type" to sessionType, "enable" to enable))
    fun reportProactiveGreetingSwitch(sessionType: Int, enable: Boolean) =
        send("click", "little_phone_setting", "greeting_switch", mapOf("session_type" to sessionType, "enable" to enable))
    fun reportGreetingTypeSelect(greetingType: Int) =
        send("click", "little_phone_setting", "greeting_type", mapOf("greeting_type" to greetingType))

    /** Logs the event and queues it for the next upload (StatUploader.flush) as {"data": {"log_id": event, ...}}. */
    private fun send(event: String?, page: String?, element: String?, params: Any?, result: String? = null, ext: String? = null) {
        Logger.d("EventTracker", "$event $page $element ${result ?: ""} ${ext ?: ""} ${params ?: ""}")
        val data = org.json.JSONObject().put("log_id", event ?: "").put("page", page).put("element", element)
            .put("result", result).put("ext", ext)
        (params as? Map<*, *>)?.forEach { (k, v) -> if (k != null) data.put(k.toString(), v) }
        StatUploader.add(org.json.JSONObject().put("data", data))
    }
}

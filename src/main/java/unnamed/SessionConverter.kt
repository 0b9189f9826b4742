package unnamed

import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.session.SessionData
import com.garnenix.us.maga.ui.message.chat.biz.entry.session.SessionExtData
import com.google.gson.Gson

/**
 * Room type converter of the chat tables: the data and ext_data columns hold the JSON of the
 * object. Unreadable text reads as null.
 */
class SessionConverter {
    private val gson = Gson()

    fun fromSessionData(data: SessionData?): String? = data?.let { gson.toJson(it) }

    fun toSessionData(json: String?): SessionData? = parse(json, SessionData::class.java)

    fun fromSessionExtData(data: SessionExtData?): String? = data?.let { gson.toJson(it) }

    fun toSessionExtData(json: String?): SessionExtData? = parse(json, SessionExtData::class.java)

    fun fromChatMessageData(data: ChatMessageData?): String? = data?.let { gson.toJson(it) }

    fun toChatMessageData(json: String?): ChatMessageData? = parse(json, ChatMessageData::class.java)

    private fun <T> parse(json: String?, clazz: Class<T>): T? {
        if (json.isNullOrEmpty()) return null
        return try {
            gson.fromJson(json, clazz)
        } catch (e: Exception) {
            null
        }
    }
}

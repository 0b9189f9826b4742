package unnamed

import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.session.SessionData
import com.garnenix.us.maga.ui.message.chat.biz.entry.session.SessionExtData
import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose

/**
 * Room type converter of the chat tables: the data and ext_data columns hold the JSON of the
 * object, less the fields an Expose leaves out (the parsed caches of ChatMessageData, so a stored
 * message parses its content again). Unreadable text reads as null.
 */
class SessionConverter {
    private val gson = GsonBuilder()
        .addSerializationExclusionStrategy(ExposeSkips { it.serialize })
        .addDeserializationExclusionStrategy(ExposeSkips { it.deserialize })
        .create()

    private class ExposeSkips(val kept: (Expose) -> Boolean) : ExclusionStrategy {
        override fun shouldSkipField(f: FieldAttributes) = f.getAnnotation(Expose::class.java)?.let { !kept(it) } ?: false
        override fun shouldSkipClass(clazz: Class<*>) = false
    }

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

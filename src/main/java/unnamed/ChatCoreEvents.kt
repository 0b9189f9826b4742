package unnamed

import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.db.table.ChatMessage
import com.garnenix.us.maga.ui.message.entity.Message

/** EventBus events of the chat core (posted with Events.post / EventDispatcher.post). */

/** A chat message was stored (from the long connection, the server or this device). */
class ChatMessageEvent(val chatMessage: ChatMessage, val isSelf: Boolean = false, val sessionType: Int = 1)

class ChatMessageChangeEvent(val chatMessage: ChatMessageData?, val messageData: ChatMessageData?)

class ChatMessageDeleteEvent(val chatMessage: ChatMessage)

class ChatMessageDeletedEvent(val chatMessage: ChatMessage)

class ChatSessionDeletedEvent(val sessionId: Long, val content: String)

/** Result of a send: code 0 with a stored message, or the error code. */
class ChatSendResultEvent(
    val sessionId: Long,
    val tempMsgData: ChatMessageData?,
    val chatMessage: ChatMessage?,
    val code: Int,
    val response: Any?,
)

class ChatStatusEvent(val message: Message)

class ChatRelationDlgEvent(val message: Message)

class StopInspirationEvent(val message: Message)

class NoMoneyEvent(val sessionId: Long)

class SessionLockEvent(val sessionIds: List<Long>)

class MessageEvent(val type: Int, val data: Any?)

/** Posts on the default EventBus. */
object Events {
    @JvmStatic
    fun post(event: Any) = org.greenrobot.eventbus.EventBus.getDefault().post(event)
}

/** Session types: 1 one-to-one, 256 little phone (group of a main role), 512 group. */
typealias SessionTypeUtil = SessionTypeChecker

object SessionTypeChecker {
    @JvmStatic
    fun isSupported(type: Int): Boolean = type == 1 || isNonSingleType(type)

    @JvmStatic
    fun isSupportedType(type: Int): Boolean = isSupported(type)

    @JvmStatic
    fun isNonSingleType(type: Int): Boolean = type == 256 || type == 512
}

/** The long-connection client id, kept in the app preferences. */
object ClientIdStore {
    private const val KEY = "key_long_connection_client_id"

    @JvmStatic
    fun getClientId(): String? = AppContext.preferences().getString(KEY, null)

    @JvmStatic
    fun saveClientId(clientId: String?) {
        AppContext.preferences().edit().putString(KEY, clientId).apply()
    }

    @JvmStatic
    fun removeClientId(clientId: String?) {
        if (clientId == getClientId()) AppContext.preferences().edit().remove(KEY).apply()
    }
}

/** Asks the main screen to mark a tab (e.g. the messages tab after a new notice), after [delay] ms. */
class TabEvent(val type: Int, val tabId: com.garnenix.us.maga.ui.tabs.Tab.TabId, val data: Any?) {
    var delay: Long = 0
}

/** The chat core posts on the default bus under this name too. */
typealias MessageEventBus = EventBus

/** Posts [event] on the default EventBus. */
fun postEvent(event: Any) = EventBus.post(event)

/** The session was traced back: messages from [deleteMsgId] on are gone; [textInput] goes back into the input box. */
class ChatBackTraceEvent(val sessionId: Long, val deleteMsgId: Long, val textInput: String, val isSelf: Boolean)

/** Messages of the session from [beginMsgId] on were deleted. */
class ChatMessagesDeleteEvent(val sessionId: Long, val beginMsgId: Long, val reason: String = "", val enforce: Boolean = false)

/** A session row changed (read, renamed, …). */
class SessionUpdateEvent(val session: ChatSession)

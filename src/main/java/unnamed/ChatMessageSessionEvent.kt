/*
 * An event with a session and an optional chat message; message returns the session, not the chat
 * message.
 */
package unnamed

import com.garnenix.us.maga.ui.message.chat.db.table.ChatMessage

/**
 * @Description: 消息插入数据库后，回调更新会话
 */

class ChatMessageSessionEvent(val session: ChatSession, val chatMessage: ChatMessage?, val isOther: Boolean, val sessionType: Int) : Event2 {
    val message: ChatSession get() = session

    override fun getEventName(): String {
        return "event_insert_chat_message_update_session"
    }

    companion object
}

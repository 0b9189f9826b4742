/*
 * An event that carries a changed, existing ChatMessage under a fixed event name.
 */
package unnamed

import com.garnenix.us.maga.ui.message.chat.db.table.ChatMessage

class ChatMessageUpdateEvent(val chatMessage: ChatMessage) : Event2 {
    override fun getEventName(): String {
        return "event_update_old_chat_message"
    }

    companion object
}

/*
 * Event carrying a message whose chat status should be updated.
 */
package unnamed

import com.garnenix.us.maga.ui.message.entity.Message

/**
 * @Description:根据消息更新聊天状态。
 */
internal class InsertChatUpdateStatusEvent(val notifyMessage: Message) : Event2 {

    override fun eventName(): String = "event_insert_chat_update_status_force"

    companion object
}

/*
 * An Event2 carrying otherMid and a nullable ChatArchiveChangeRet, always named
 * "event_chat_archive_changed".
 */
package unnamed

import com.garnenix.us.maga.ui.message.chat.archive.service.ChatArchiveChangeRet

class ChatArchiveChangedEvent(val otherMid: Long, val chatArchiveData: ChatArchiveChangeRet?): Event2 {
    override fun getEventName(): String {
        return "event_chat_archive_changed"
    }

    companion object {

    }
}

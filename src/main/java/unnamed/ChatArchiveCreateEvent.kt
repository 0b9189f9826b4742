/*
 * Event carrying an optional chat archive payload under the fixed name event_chat_archive_create;
 * its named companion has no members.
 */
package unnamed

import com.garnenix.us.maga.ui.message.chat.archive.service.ChatArchiveData

class ChatArchiveCreateEvent(@JvmField val archiveData: ChatArchiveData?) : Event2 {
    override fun eventName(): String = "event_chat_archive_create"
    companion object ArchiveEventCompanion{

    }
}

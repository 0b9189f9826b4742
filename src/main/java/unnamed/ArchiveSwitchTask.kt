package unnamed

import com.garnenix.us.maga.ui.message.chat.archive.service.ChatArchiveChangeRet

/** A switch of the chat archive with the character [otherMid], as the server returned it. */
class ArchiveSwitchTask(val otherMid: Long, val archive: ChatArchiveChangeRet?)

/** Tells the open chat pages that the archive of a chat was switched (see [ChatArchiveChangedEvent]). */
object ArchiveSwitchDispatcher {
    fun dispatch(task: ArchiveSwitchTask) {
        postEvent(ChatArchiveChangedEvent(task.otherMid, task.archive))
    }
}

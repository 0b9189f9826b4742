package unnamed

import com.garnenix.us.maga.ui.message.chat.archive.service.ChatArchiveData
import com.garnenix.us.maga.ui.message.chat.group.creategroup.service.GroupChatStoryGroup

/**
 * One selection when adding to a group: a session id with its archive and story.
 */
data class AddGroupSelectedItem(
    val bindSessionId: Long,
    val archive: ChatArchiveData,
    val story: GroupChatStoryGroup
) {
    /** The selection is keyed by its session: the page removes it by this id. */
    val id: Long get() = bindSessionId
}

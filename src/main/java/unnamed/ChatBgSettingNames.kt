package unnamed

import android.content.Intent
import android.net.Uri
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.message.chat.setting.service.data.ChatBgCard
import com.zhihu.matisse.internal.entity.Item

/** The upload entry at the head of the chat-background list (the registry pairs it with ChatCustomBgUploadHolder). */
class ChatCustomBgUploadItem

typealias ChatBgHeader = ChatCustomBgUploadItem
typealias CustomBgUploadData = ChatCustomBgUploadItem

/** Posted when a chat's background was set to card, for the chat page of that member/session. */
class ChatBgChangedEvent(val member: Member, val sessionId: Long, val card: ChatBgCard)

/** Reads the picker's result intent: the picked uris and their paths, in pick order. */
object MatisseResult {
    private const val EXTRA_RESULT_SELECTION = "extra_result_selection"
    private const val EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path"

    fun getResultItems(data: Intent?): List<Item> {
        val uris = data?.getParcelableArrayListExtra<Uri>(EXTRA_RESULT_SELECTION).orEmpty()
        val paths = data?.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH).orEmpty()
        return uris.mapIndexed { i, uri ->
            Item().apply {
                this.uri = uri
                this.data = paths.getOrNull(i)
            }
        }
    }

    fun getSelectedItems(data: Intent?): List<Item> = getResultItems(data)
}

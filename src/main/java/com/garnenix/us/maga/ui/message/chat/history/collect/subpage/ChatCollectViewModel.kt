/*
 * Loads a paged list of collected chat messages for one member, session and type, and reports
 * results through two callbacks. loadData starts from an empty cursor and keeps the page it posts,
 * so loadMore can read and advance that page's cursor. Non-empty pages go to pageLiveData after
 * time-line marking, and empty or missing results go to emptyLiveData. Both loads run in the
 * activity's lifecycle scope.
 */
package com.garnenix.us.maga.ui.message.chat.history.collect.subpage

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.chathistory.ChatMsgShortData
import com.garnenix.us.maga.api.entity.chathistory.ChatMsgShortRet
import com.garnenix.us.maga.ui.message.chat.history.ChatHistoryRepository
import kotlinx.coroutines.launch
import unnamed.ChatMessageCallback

class ChatCollectViewModel(
    private val activity: AppCompatActivity,
    val aiMember: Member,
    val sessionId: Long,
    val type: String
) {

    private val repository: ChatHistoryRepository = ChatHistoryRepository()

    data class DataWrapRet(
        val ret: ChatMsgShortRet? = null,
        val isRefresh: Boolean = false,
        var hasMore: Boolean = false,
        var isFirstInit: Boolean = false,
        var cursor: String = ""
    )

    val emptyLiveData = ChatMessageCallback<EmptyRet>()

    val pageLiveData = ChatMessageCallback<DataWrapRet>()

    /**
     * Kept only to carry the paging cursor; it stays null until loadData gets messages, so a
     * loadMore before that sends an empty cursor.
     */
    private var currentPage: DataWrapRet? = null

    data class EmptyRet(val isRefresh: Boolean = false, val hasMore: Boolean = false)

    // Shows the time line only on the first message of each distinct time value.
    fun markDistinct(list: List<ChatMsgShortData>?) {
        val timeMsgSet = mutableSetOf<String>()
        /**
         * The set covers only this list, so a time shown at the end of one page is shown again at
         * the start of the next; flags are only set, never cleared.
         */
        list?.forEach {
            if (it.timeShow !in timeMsgSet) {
                it.showTimeLine = true
                timeMsgSet.add(it.timeShow)
            }
        }
    }

    fun loadData() {
        activity.lifecycleScope.launch {
            val ret = repository.fetchChatCollect(aiMember.id, sessionId, "", type)
            // Only more == 1 counts as more, and a null result gives false.
            val hasMore = ret?.more == 1
            if (ret != null && !ret.messages.isNullOrEmpty()) {
                markDistinct(ret.messages)
                currentPage = DataWrapRet(ret, true, hasMore, cursor = ret.cursor)
                pageLiveData.postValue(currentPage)
            } else {
                emptyLiveData.postValue(EmptyRet(true, hasMore))
            }
        }
    }

    fun loadMore() {
        activity.lifecycleScope.launch {
            val ret = repository.fetchChatCollect(aiMember.id, sessionId, currentPage?.cursor ?: "", type)
            val hasMore = ret?.more == 1
            if (ret != null && !ret.messages.isNullOrEmpty()) {
                markDistinct(ret.messages)
                // Updated in place on the stored page; if currentPage is null, the new cursor is
                // dropped.
                currentPage?.cursor = ret.cursor ?: ""
                // isRefresh defaults to false here, which marks this as an appended page.
                pageLiveData.postValue(DataWrapRet(ret, hasMore = hasMore))
            } else {
                emptyLiveData.postValue(EmptyRet(false, hasMore))
            }
        }
    }
}

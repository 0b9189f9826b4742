/*
 * Loads the inner-voice message list for one AI member and session, page by page, through
 * ChatHistoryRepository. Pages with messages are posted on pageLiveData, and empty or failed
 * fetches are posted on refreshLiveData. loadData must run first, because it stores the state
 * whose cursor loadMore reads and advances. Before each page is posted, dedupe marks which
 * messages start a new time group.
 */
package com.garnenix.us.maga.ui.message.chat.history.innervoice

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import cn.melbezo.frodo.api.model.BaseViewModel
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.chathistory.ChatMsgShortData
import com.garnenix.us.maga.api.entity.chathistory.ChatMsgShortRet
import com.garnenix.us.maga.ui.message.chat.history.ChatHistoryRepository
import kotlinx.coroutines.launch
import unnamed.ChatMessageCallback

class ChatInnerVoiceViewModel(val aiMember: Member, val sessionId: Long) : BaseViewModel() {
    private val repository = ChatHistoryRepository()

    class ViewModelFactory(private val member: Member, private val sessionId: Long) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(ChatInnerVoiceViewModel::class.java)) {
                return ChatInnerVoiceViewModel(member, sessionId) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

    private val historyTag = "聊天历史-心声-${this.hashCode()}"
    /**
     * Holds the first page's result and stays null until loadData gets a non-empty page; after
     * that only its cursor is changed.
     */
    private var state: SearchRet? = null

    //是否刷新
    val refreshLiveData = ChatMessageCallback<EmptyRet>()
    val pageLiveData = ChatMessageCallback<SearchRet>()

    fun loadData() {
        viewModelScope.launch {
            val ret = repository.fetchInnerVoiceList(
                    aiMember.id, sessionId, ""
            )
            // A null response counts as having no more pages, because ret?.more is then null
            // rather than 1.
            val hasMore = ret?.more == 1
            if (ret == null || ret.messages.isNullOrEmpty()) {
                refreshLiveData.postValue(EmptyRet(true, hasMore))
            } else {

                //去重
                dedupe(ret.messages)

                //整合数据
                state = SearchRet(ret, true, hasMore, false, ret.cursor)
                pageLiveData.postValue(state)
            }
        }
    }

    fun loadMore() {
        viewModelScope.launch {
            val ret = repository.fetchInnerVoiceList(
                    aiMember.id, sessionId, state?.cursor ?: ""
            )
            val hasMore = ret?.more == 1
            if (ret == null || ret.messages.isNullOrEmpty()) {
                refreshLiveData.postValue(EmptyRet(false, hasMore))
            } else {

                //去重
                dedupe(ret.messages)

                //整合数据
                state?.cursor = ret.cursor ?: ""
                // The posted cursor is left empty because the paging position is kept only in
                // state.
                pageLiveData.postValue(SearchRet(ret, false, hasMore, false, ""))
            }
        }
    }

    /**
     * Sets isShowTimeLine on the first message of each timeShow value in this list and leaves the
     * flag untouched on the rest; for example, times 10:00, 10:00 and 10:05 mark the first and
     * third. The set is new on each call, so a time group split across two pages gets a second
     * header.
     */
    fun dedupe(list: List<ChatMsgShortData>?) {
        val tmpSet = mutableSetOf<String>()
        list?.forEach {
            if (!tmpSet.contains(it.timeShow)) {
                it.isShowTimeLine = true
                tmpSet.add(it.timeShow)
            }
        }
    }


    //刷新
    data class EmptyRet(val isRefresh: Boolean = false, val hasMore: Boolean = false)
    //数据
    data class SearchRet(val ret: ChatMsgShortRet? = null, val isRefresh: Boolean = false, var hasMore: Boolean = false, var isFirstInit: Boolean = false, var cursor: String = "")

}

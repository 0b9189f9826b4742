/*
 * Searches one chat session's history by keyword and pages through the results. searchByKeyWord
 * cancels any running jobs and fetches the first page with an empty cursor. It tags each message
 * with the keyword for highlighting, keeps the result as currentRet and posts it. loadMore reuses
 * currentRet's key and cursor, then moves the cursor forward. Non-empty pages go to
 * resultLiveData, and null or empty replies go to emptyLiveData, each flagged as a refresh or not.
 */
package com.garnenix.us.maga.ui.message.chat.history.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import cn.melbezo.frodo.api.model.BaseViewModel
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.chathistory.ChatSearchRet
import com.garnenix.us.maga.ui.message.chat.history.ChatHistoryRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.ChatMessageCallback
import unnamed.Logger2

class ChatSearchViewModel(val aiMember: Member, val sessionId: Long, val sessionType: Int) : BaseViewModel() {
    private val tag = "聊天历史-搜索-" + hashCode()
    private val repository = ChatHistoryRepository()
    val emptyLiveData = ChatMessageCallback<EmptyRet>()
    val resultLiveData = ChatMessageCallback<SearchRet>()
    /**
     * Both job handles are kept so that a new search or clearSearch can cancel them.
     */
    private var searchJob: Job? = null
    private var loadMoreJob: Job? = null
    /**
     * Paging state for the last non-empty first page; loadMore reads its key and changes its
     * cursor in place.
     */
    private var currentRet: SearchRet? = null

    fun clearSearch() {
        currentRet = null
        listOf(searchJob, loadMoreJob).forEach {
            if (it?.isActive == true) {
                it.cancel()
                Logger2.log(tag,"搜索clear------> cancel some job")
            }
        }
    }

    /** 加载下一屏 */
    fun loadMore() {
        loadMoreJob = viewModelScope.launch {
            // Before any successful search, or after clearSearch, both values fall back to empty
            // strings.
            val searchKey = currentRet?.searchKey ?: ""
            val cursor = currentRet?.cursor ?: ""
            val ret = repository.searchChat(aiMember.id, sessionId, sessionType, searchKey, cursor)
            // Only a value of exactly 1 means another page exists; a null reply gives false.
            val hasNext = ret?.more == 1
            val messages = ret?.messages
            if (ret != null && !messages.isNullOrEmpty()) {
                Logger2.log(tag, "搜索关键字下一屏${currentRet?.searchKey}，返回 ${messages.size}条")
                messages.forEach {
                    it.highlightSearch = currentRet?.searchKey
                }
                // Changing the stored cursor chains the pages: if the cursor was "a" and the reply
                // carries "b", the next loadMore sends "b". A null cursor becomes "".
                currentRet?.cursor = ret.cursor ?: ""
                // This SearchRet keeps its default empty cursor; the paging cursor lives only in
                // currentRet.
                resultLiveData.setValue(SearchRet(
                    ret = ret,
                    isRefresh = false,
                    hasMore = hasNext,
                    searchKey = currentRet?.searchKey ?: ""
                ))
            } else {
                Logger2.log(tag, "搜索关键字${currentRet?.searchKey}，返回 空数据")
                emptyLiveData.setValue(EmptyRet(isRefresh = false, hasMore = hasNext))
            }
        }
    }


    /** 涉及搜索关键字，都会重新搜索，忽略cursor */
    fun searchByKeyWord(keyWord: String) {
        // Cancelling first keeps a reply for the old keyword from posting after the new one.
        listOf(searchJob, loadMoreJob).forEach {
            if (it?.isActive == true) {
                it.cancel()
                Logger2.log(tag,"搜索关键词 $keyWord------> cancel some job")
            }
        }

        searchJob = viewModelScope.launch {
            // An empty cursor starts again from the first page.
            val ret = repository.searchChat(aiMember.id, sessionId, sessionType, keyWord, "")
            val hasNext = ret?.more == 1
            val messages = ret?.messages
            if (ret != null && !messages.isNullOrEmpty()) {
                Logger2.log(tag, "搜索关键字$keyWord，返回 ${messages.size}条")
                messages.forEach {
                    it.highlightSearch = keyWord
                }
                SearchRet(ret,
                    isRefresh = true,
                    hasMore = hasNext,
                    cursor = ret.cursor ?: "",
                    searchKey = keyWord
                ).also {
                    // Only a non-empty first page replaces currentRet, so an empty result leaves
                    // the previous key and cursor in place for loadMore.
                    currentRet = it
                    resultLiveData.setValue(it)
                }
            } else {
                Logger2.log(tag, "搜索关键字$keyWord，返回 空数据")
                emptyLiveData.setValue(EmptyRet(isRefresh = true, hasMore = hasNext))
            }
        }

    }


    data class SearchRet(
        val ret: ChatSearchRet? = null,
        val isRefresh: Boolean = false,
        var hasMore: Boolean = false,
        var isFirstInit: Boolean = false,
        var cursor: String = "",
        var searchKey: String = ""
    )

    data class EmptyRet(
        val isRefresh: Boolean = false,
        val hasMore: Boolean = false,
    )

    class Factory(private val member: Member, private val sessionId: Long, private val sessionType: Int) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only this class, or a supertype of it, is built with the stored member and session
            // values; any other class throws.
            if (modelClass.isAssignableFrom(ChatSearchViewModel::class.java)) {
                return ChatSearchViewModel(member, sessionId, sessionType) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

}

/*
 * Loads chat archive data through ChatArchiveRepository and publishes the results on LiveData for
 * the UI. Each of the two loaders ignores new calls while its AtomicBoolean is set. Each runs on
 * viewModelScope and posts either the result or an EmptyRet when the repository returns null. The
 * available-archives path also fills in unread counts on the IO dispatcher before publishing. The
 * suspend methods pass straight through to the repository for callers that run their own
 * coroutine.
 */
package com.garnenix.us.maga.ui.message.chat.archive.service

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.melbezo.frodo.api.model.BaseViewModel
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatSessionHelper
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChatArchiveModel : BaseViewModel() {
    val tag = "ChatArchiveModel"

    /**
     * These flags are separate, so a list load and an available-archives load can run at the same
     * time.
     */
    val chatListLoading = AtomicBoolean(false)
    val availableLoading = AtomicBoolean(false)
    val repository = ChatArchiveRepository()

    val emptyLiveData = MutableLiveData<EmptyRet>()
    val chatArchiveListLiveData = MutableLiveData<ChatArchiveListRet>()
    val weChatBindLiveData = MutableLiveData<WeChatBindArchiveDataRet>()

    /**
     * Every call shown here posts both fields as false.
     */
    data class EmptyRet(val isRefresh: Boolean = false, val hasMore: Boolean = false)

    fun getAvailableChatArchives(charMid: Long) {
        if (availableLoading.get()) {
            return
        }
        // viewModelScope runs on the main dispatcher, so assigning LiveData.value later in this
        // block is allowed.
        viewModelScope.launch {
            availableLoading.set(true)
            val data = repository.getAvailableChatArchives(charMid)
            // Unread counts are looked up off the main thread, and the coroutine resumes on main
            // once the lookup finishes.
            withContext(Dispatchers.IO) {
                // 填充未读数据
                data?.list?.forEach { list ->
                    list?.archives?.forEach {
                        // An archive whose sessionId is zero or negative keeps the unReadCnt it
                        // already had.
                        if (it.sessionId > 0) {
                            it.unReadCnt =
                                ChatSessionHelper.getInstances().getSessionUnreadCount(it.sessionId)
                        }
                    }
                }
            }
            if (data != null) {
                weChatBindLiveData.value = data
            } else {
                emptyLiveData.value = EmptyRet(isRefresh = false, hasMore = false)
            }
            // The flag is cleared only after a result or an EmptyRet has been posted.
            availableLoading.set(false)
        }
    }

    /**
     * Alias of getChatArchiveList, so both names share the same loading guard.
     */
    fun fetchChatArchiveList(charMid: Long) = getChatArchiveList(charMid)

    fun fetchAvailableChatArchives(charMid: Long) = getAvailableChatArchives(charMid)

    fun getChatArchiveList(charMid: Long) {
        if (chatListLoading.get()) {
            return
        }
        viewModelScope.launch {
            chatListLoading.set(true)
            val ret = repository.getChatArchiveList(charMid)
            if (ret != null) {
                chatArchiveListLiveData.value = ret
            } else {
                emptyLiveData.value = EmptyRet(isRefresh = false, hasMore = false)
            }
            chatListLoading.set(false)
        }
    }

    suspend fun fetchChatArchive(charMid: Long): ChatArchiveData? {
        return repository.purchaseChatArchive(charMid)
    }

    suspend fun syncArchives() {
        return repository.setChatArchivePurchaseRead()
    }

    /**
     * Returns whatever selectOneArchive yields, which may be null, for the given archive session.
     */
    suspend fun changeChatArchive(charMid: Long, sessionId: Long): ChatArchiveChangeRet? {
        return repository.selectOneArchive(charMid, sessionId)
    }
}

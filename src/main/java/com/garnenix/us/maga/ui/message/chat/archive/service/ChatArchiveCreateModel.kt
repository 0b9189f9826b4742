/*
 * Gives the chat archive screens a view model that wraps two repositories. Creating and editing an
 * archive both send the same update request. Create returns the whole reply, while edit returns
 * only its archive. Identity cards are fetched in viewModelScope and posted to identityCardList.
 * If the repository returns null, an EmptyRet goes to emptyState instead. An AtomicBoolean drops a
 * fetch request while one is running.
 */
package com.garnenix.us.maga.ui.message.chat.archive.service

import androidx.lifecycle.viewModelScope
import cn.melbezo.frodo.api.model.BaseViewModel
import com.garnenix.us.maga.ui.identity.service.IdentityListRet
import com.garnenix.us.maga.ui.identity.service.IdentityRepository
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch
import unnamed.ChatMessageCallback

class ChatArchiveCreateModel : BaseViewModel() {
    private val tag: String = "ChatArchiveCreateModel"
    private val loading = AtomicBoolean(false)

    val emptyState = ChatMessageCallback<EmptyRet>()
    data class EmptyRet(
        val isRefresh: Boolean = false,
        val hasMore: Boolean = false,
    )

    //创建存档或者更新存档
    private val archiveRepository: ChatArchiveRepository = ChatArchiveRepository()

    suspend fun createChatArchive(
        charMid: Long,
        sessionId: Long,
        identityId: Long,
        archiveName: String,
        archiveIndex: Int,
        preCreateId: Long,
    ):ChatArchiveChangeRet? {
        return archiveRepository.updateChatArchive(
            charMid = charMid ,
            sessionId = sessionId ,
            identityId = identityId ,
            archiveName = archiveName,
            archiveIndex = archiveIndex,
            preCreateId = preCreateId
        )
    }


    suspend fun editChatArchive(
        charMid: Long,
        sessionId: Long,
        identityId: Long,
        archiveName: String,
        archiveIndex: Int,
        preCreateId: Long,
    ): ChatArchiveData? {
        // This is the same request createChatArchive sends. Both a null reply and a reply without
        // an archive yield null.
        return archiveRepository.updateChatArchive(
            charMid = charMid ,
            sessionId = sessionId ,
            identityId = identityId ,
            archiveName = archiveName,
            archiveIndex = archiveIndex,
            preCreateId = preCreateId
        )?.archive
    }

    //身份卡
    private val identityRepository = IdentityRepository()
    val identityCardList = ChatMessageCallback<IdentityListRet>()

    fun fetchIdentityCardList(
        charMid:Long,
    ){
        // Returns at once while an earlier fetch is still running, so the call is dropped rather
        // than queued.
        if(loading.get()) return
        viewModelScope.launch {
            loading.set(true)

            identityRepository.getIdentityCardList(
                charMid
            ).also {
                if(it != null){
                    identityCardList.postValue(it)
                }else{
                    // EmptyRet() carries isRefresh and hasMore, both false.
                    emptyState.postValue(EmptyRet())
                }
            }
            // The flag is cleared once the result is posted, which lets the next call through.
            loading.set(false)
        }
    }


}

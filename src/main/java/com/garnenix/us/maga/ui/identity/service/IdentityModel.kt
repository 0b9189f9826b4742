/*
 * Acts as the view model for identity cards. The list load posts its result into LiveData that the
 * UI observes, and every other operation is a suspend function that forwards its arguments to one
 * IdentityRepository and hands back the repository's result. A loading flag makes
 * getIdentityCardList return early while an earlier load started here has not cleared it.
 */
package com.garnenix.us.maga.ui.identity.service

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cn.melbezo.frodo.api.model.BaseViewModel
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch

class  IdentityModel : BaseViewModel() {
    private val tag : String = "IdentityModel"
    /**
     * Set inside the launched coroutine and cleared after the result or the empty state has been
     * posted.
     */
    private var loading = AtomicBoolean(false)

    /**
     * Posted through emptyState when the list request yields null; the list load always sends both
     * flags as false.
     */
    data class EmptyRet(val isRefresh: Boolean = false,
                        val hasMore: Boolean = false
    )

    private val repository = IdentityRepository()

    val emptyState: MutableLiveData<EmptyRet> = MutableLiveData()

    val identityListData : MutableLiveData<IdentityListRet> = MutableLiveData()

    /**
     * Forwards to getIdentityCardList unchanged.
     */
    fun loadIdentityCardList(charMid: Long, listType: Int?) = getIdentityCardList(charMid, listType)

    fun getIdentityCardList(charMid: Long, listType: Int?){
        // Skip while a request is already running
        if(loading.get()){
            return
        }
        // The request runs on viewModelScope, so it is cancelled with the view model, and the
        // LiveData writes happen on the main thread, which setValue requires.
        viewModelScope.launch {
            loading.set(true)

            // The session id and the selected identity id are fixed at 0 here; only the character
            // id and the list type vary.
            val ret = repository.getIdentityCardList(charMid, 0L, 0L, listType)
            if(ret != null){
                identityListData.setValue(ret)
            }else{
                emptyState.setValue(EmptyRet(false, false))
            }
            loading.set(false)
        }
    }

    suspend fun fetchIdentityList(
        charMid: Long = 0,
        sessionId: Long = 0,
        selectIdentityId: Long = 0
    ): IdentityListRet? {
        // Unlike the list load, this posts nothing to LiveData and passes no list type; the caller
        // gets the response or null directly.
        return repository.getIdentityCardList(charMid, sessionId, selectIdentityId)
    }

    suspend fun setChatIdentity(charMid: Long, sessionId: Long, data: IdentityData): Boolean {
        return repository.selectIdentityCard(charMid, sessionId, data.id)
    }

    suspend fun selectIdentityForStory(
        charMid: Long,
        sessionId: Long,
        data: IdentityData,
        force: Boolean
    ): SelectIdentityInStoryDlgContentRet? {
        val ret = repository.selectChatIdentityForStory(charMid, sessionId, data.id, force)
        return ret
    }

    suspend fun getSelectedIdentityId(): Long? {
        var ret = repository.purchaseIdentityCard()
        return ret
    }

    suspend fun markPurchaseRead() {
        repository.setIdentityCardPurchaseRead()
    }

    suspend fun deleteIdentity(id: Long): Boolean {
        return repository.delIdentityCard(id)
    }

    suspend fun updateIdentityCard(
        id: Long,
        name: String,
        gender: Int,
        age: String,
        appearance: String,
        identity: String,
        preCreateId: Long
    ): IdentityData? {
        val ret = repository.updateIdentityCard(id, name, gender, age, appearance, identity, preCreateId)

        return ret
    }
}

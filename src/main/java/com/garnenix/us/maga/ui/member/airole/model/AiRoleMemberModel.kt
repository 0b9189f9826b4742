/*
 * Loads an AI role member's detail, private archives, stories and memory pages through a
 * repository for the profile UI. Detail loading caches the member in roleMember and publishes it
 * to roleMemberLiveData, while the other loaders return their results straight to the caller. The
 * cached member supplies the ids for the unlock-seen callback, so that call should follow a
 * successful detail load. Several short methods return the same LiveData objects or loaders under
 * other names.
 */
package com.garnenix.us.maga.ui.member.airole.model

import androidx.lifecycle.MutableLiveData
import cn.melbezo.frodo.api.model.BaseViewModel
import com.garnenix.us.maga.api.entity.AiMemoryMySelfRet
import com.garnenix.us.maga.api.entity.AiMemoryRet
import com.garnenix.us.maga.api.entity.AiMemoryV2Ret
import com.garnenix.us.maga.api.entity.AiRoleMember
import com.garnenix.us.maga.api.entity.AiStoryRet
import com.garnenix.us.maga.getScope
import com.garnenix.us.maga.showError
import com.garnenix.us.maga.ui.member.airole.service.AiRoleMemberRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AiRoleMemberModel : BaseViewModel() {
    private val repository = AiRoleMemberRepository()

    /**
     * Starts as null, so observers get null until a detail load succeeds.
     */
    val roleMemberLiveData = MutableLiveData<AiRoleMember>(null)
    var roleMember: AiRoleMember? = null

    fun memberLiveData() = roleMemberLiveData

    fun currentMember() = roleMember

    fun getMember() = roleMember

    fun setMember(member: AiRoleMember?) {
        roleMember = member
    }

    // The profile page's names: its tracking parameters, its dialog signal and its tab jump.
    fun trackParams() = roleMemberLiveData

    /**
     * Returns the refreshSignal declared below; it is read at call time, so declaration order does
     * not matter.
     */
    fun dialogEvent() = refreshSignal

    fun tabJump() = selectedIndex

    suspend fun loadMember(aiRoleId: Long) = getAiRoleMemberV2(aiRoleId)

    suspend fun fetchMemoryPage(aiMid: Long, cursor: String? = null) = getAiMemoryMySelf(aiMid, cursor)

    //刷新信号，发送后使数据刷新
    val refreshSignal = MutableLiveData<Any>(Any())

    // 用于记录当前选中的项（索引）
    val selectedIndex = MutableLiveData<Int>(-1)
    var loaded = false//数据是否已加载
        private set
    val isLoaded get() = loaded

    /**
     * 获取AI员工的详情（新接口）
     */
    suspend fun getAiRoleMemberV2(aiRoleId: Long): AiRoleMember? {
        try {
            roleMember = repository.getAiRoleMemberDetail(aiRoleId, true)
            // Set as soon as the request returns, even when the member is null.
            loaded = true
            if (roleMember != null) {
                // LiveData.value may only be set on the main thread, and this suspend function may
                // run elsewhere.
                withContext(Dispatchers.Main) {
                    roleMemberLiveData.value = roleMember
                }
            }
            return roleMember
        } catch (e: Throwable) {
            showError(e)
            return null
        }
    }

    /**
     * 获取AI员工解锁的私密档案（老接口）
     */
    suspend fun getAiRolePrivateArchiveList(chatMId: Long): AiMemoryRet? {
        try {
            return repository.getAiRolePrivateArchiveList(chatMId)
        } catch (e: Throwable) {
            showError(e)
            return null
        }
    }

    /**
     * 获取AI员工解锁的私密档案（新接口）
     */
    suspend fun getAiRolePrivateArchiveListV2(chatMId: Long): AiMemoryV2Ret? {
        try {
            return repository.getAiRolePrivateArchiveListV2(chatMId)
        } catch (e: Throwable) {
            showError(e)
            return null
        }
    }

    /**
     * 获取AI员工的故事列表
     */
    suspend fun getAiStoryList(aiRoleId: Long): AiStoryRet? {
        try {
            return repository.getAiRoleStoryList(aiRoleId)
        } catch (e: Throwable) {
            showError(e)
            return null
        }
    }

    /**
     * 获取AI员工的记忆列表
     */
    suspend fun getAiMemoryMySelf(
        aiMid: Long,
        cursor: String? = null
    ): AiMemoryMySelfRet? {
        // Has no catch, so unlike the other loaders its errors reach the caller.
        return repository.getAiOurMemoryList(aiMid, cursor)
    }

    // 解锁已读回传
    fun callBackNewUnlockSeen(storyId: Long) {
        // With no member loaded, both ids are sent as 0.
        getScope().launch {
            repository.callBackNewUnlockSeen(
                roleMember?.aiId ?: 0,
                roleMember?.memberInfo?.id ?: 0,
                storyId
            )
        }
    }
}

/*
 * Wraps the character endpoints for callers: each method builds a JSONObject body from ids keyed
 * as character_id or char_mid, then sends it through the lazily created service inside one of the
 * base class's wrappers. The fetch methods use apiCall and return its value directly. The
 * seen-confirmation and shared-memory calls use safeApiCallV2 with a handler that shows client
 * errors and yields null.
 */
package com.garnenix.us.maga.ui.member.airole.service

import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.api.entity.AiMemoryMySelfRet
import com.garnenix.us.maga.api.entity.AiMemoryRet
import com.garnenix.us.maga.api.entity.AiMemoryV2Ret
import com.garnenix.us.maga.api.entity.AiRoleMember
import com.garnenix.us.maga.api.entity.AiStoryRet
import com.garnenix.us.maga.showError
import com.solvevio.network.ClientErrorException
import org.json.JSONObject

class AiRoleMemberRepository : BaseRepository() {
    /**
     * Built on first access and reused for every later call on this repository instance.
     */
    val service: AiMemberService by lazy {
        createService(AiMemberService::class.java)
    }
    suspend fun getAiRoleMemberDetail(aiRoleId: Long,isV2:Boolean): AiRoleMember {
        return apiCall {
            val body = JSONObject().apply {
                put("character_id", aiRoleId)
            }
            // Both branches send the identical body, so the flag only picks the endpoint, and both
            // return AiRoleMember.
            if(isV2){
                service.getAiMemberDetailV2(body)
            }else {
                service.getAiMemberDetail(body)
            }
        }
    }


    suspend fun getAiRoleStoryList(aiRoleId: Long): AiStoryRet {
        return apiCall {
            val body = JSONObject().apply {
                put("character_id", aiRoleId)
            }
            service.getAiRoleStoryChapter(body)
        }
    }

    suspend fun getAiRolePrivateArchiveList(mid:Long): AiMemoryRet {
        return apiCall {
            val body = JSONObject().apply {
                put("char_mid", mid)
            }
            service.getAiRolePrivateArchiveList(body)
        }
    }

    suspend fun getAiRolePrivateArchiveListV2(mid:Long): AiMemoryV2Ret {
        return apiCall {
            val body = JSONObject().apply {
                put("char_mid", mid)
            }
            service.getAiRolePrivateArchiveListV2(body)
        }
    }

    /**
     * The service's Response is not returned, so this function yields Unit whatever the outcome.
     */
    suspend fun callBackNewUnlockSeen(aiRoleId: Long, aiMid:Long, storyId: Long) {
        safeApiCallV2({
            val body = JSONObject().apply {
                put("character_id", aiRoleId)
                put("char_mid", aiMid)
                put("event_id", storyId)
            }
            service.callBackNewUnlockSeen(body)
        }, { e ->
            // client errors are shown; the call then yields no result
            if (e is ClientErrorException) {
                showError(this, e)
            }
            null
        })
    }

    suspend fun getAiOurMemoryList(aiMid: Long,cursor:String?):AiMemoryMySelfRet?{
        return safeApiCallV2({
            val body = JSONObject().apply {
                put("char_mid", aiMid)
                // A null cursor leaves the key out of the body instead of sending a null value.
                cursor?.let { put("cursor", it) }
            }
            service.getAiOurMemoryList(body)
        }, { e ->
            if (e is ClientErrorException) {
                showError(this, e)
            }
            null
        })
    }
}

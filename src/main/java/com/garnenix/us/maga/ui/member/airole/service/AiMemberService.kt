/*
 * Declares the Retrofit endpoints for character display info, story events and memory archives.
 * Every method is a suspend POST that takes a JSONObject body and returns that endpoint's parsed
 * entity, and the repository creates the instance through createService.
 */
package com.garnenix.us.maga.ui.member.airole.service

import com.garnenix.us.maga.api.entity.AiMemoryMySelfRet
import com.garnenix.us.maga.api.entity.AiMemoryRet
import com.garnenix.us.maga.api.entity.AiMemoryV2Ret
import com.garnenix.us.maga.api.entity.AiRoleMember
import com.garnenix.us.maga.api.entity.AiStoryRet
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST
import unnamed.Response

interface AiMemberService {

    @POST("/character/get_display_info")
    suspend fun getAiMemberDetail(@Body request: JSONObject): AiRoleMember

    /**
     * Same body and return type as the endpoint above, so callers can switch between the two by a
     * flag alone.
     */
    @POST("/character/get_display_info_v2")
    suspend fun getAiMemberDetailV2(@Body request: JSONObject): AiRoleMember

    @POST("/character/get_display_events")
    suspend fun getAiRoleStoryChapter(@Body request: JSONObject): AiStoryRet

    @POST("/memory/get_char_private_archive")
    suspend fun getAiRolePrivateArchiveList(@Body request: JSONObject): AiMemoryRet

    @POST("/memory/get_char_private_archive_v2")
    suspend fun getAiRolePrivateArchiveListV2(@Body request: JSONObject): AiMemoryV2Ret

    /**
     * Returns the generic Response rather than a feature entity, and the repository does not pass
     * its content on.
     */
    @POST("/character/confirm_new_event")
    suspend fun callBackNewUnlockSeen(@Body request: JSONObject): Response

    @POST("/memory/get_our_memory")
    suspend fun getAiOurMemoryList(@Body request: JSONObject): AiMemoryMySelfRet


}

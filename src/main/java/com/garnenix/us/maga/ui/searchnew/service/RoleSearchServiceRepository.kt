/*
 * Wraps the RoleSearchService calls in safeApiCallV2, so each request returns its result or shows
 * the error and returns null. The service is created lazily on first use. fetchSearchInitInfo and
 * searchRoles only forward to getSearchInitInfo and search.
 */
package com.garnenix.us.maga.ui.searchnew.service

import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.api.entity.AiSearchRoleListInfo
import com.garnenix.us.maga.showError
import org.json.JSONObject

class RoleSearchServiceRepository : BaseRepository() {

    private val service: RoleSearchService by lazy {
        createService(RoleSearchService::class.java)
    }

    suspend fun getSearchInitInfo(): AiSearchRoleListInfo? {
        val jsonObject = JSONObject()

        return safeApiCallV2(call = {
            service.getSearchInitInfo(jsonObject)
        }) {
            showError(it)
            null
        }
    }

    suspend fun fetchSearchInitInfo(): AiSearchRoleListInfo? = getSearchInitInfo()

    suspend fun searchRoles(word: String, cursor: String): AiSearchRoleListInfo? = search(word, cursor)

    suspend fun search(word: String, cursor: String): AiSearchRoleListInfo? {
        val jsonObject = JSONObject()
        // The request body carries the caller's keywords and paging cursor exactly as given.
        jsonObject.put("keywords", word)
        jsonObject.put("cursor", cursor)
        return safeApiCallV2(call = {
            service.getSearchRet(jsonObject)
        }) {
            showError(it)
            null
        }
    }
 }

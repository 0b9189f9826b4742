/*
 * Fetches the server index configuration by sending a JSON request through IndexService, wrapping
 * the call in BaseRepository's apiCall.
 */
package com.garnenix.us.maga.ui.tabs.model

import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.api.service.IndexService
import org.json.JSONObject
import unnamed.ServerConfigResponse
import unnamed.ServiceFactory

class IndexRepository : BaseRepository() {

    /**
     * The service is built by ServiceFactory on first use.
     */
    val service by lazy { createService(IndexService::class.java) }

    suspend fun fetchIndex(request: JSONObject): ServerConfigResponse {
        return apiCall {
            service.fetchIndex(request)
        }
    }

    override fun <S> createService(serviceClass: Class<S>): S = ServiceFactory.create(serviceClass)

}

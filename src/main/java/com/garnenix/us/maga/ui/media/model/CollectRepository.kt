/*
 * Sends image-collection add, delete and fetch requests and reports each outcome through a
 * callback instead of a return value. Each suspend method stamps page information into the
 * caller's JSON, then awaits the call through apiCall on a lazily built service. It passes the
 * result, or any Throwable raised along the way, to the callback.
 */
package com.garnenix.us.maga.ui.media.model

import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.analytic.reporter.AppCommonReport
import com.garnenix.us.maga.api.service.CollectImgService
import org.json.JSONObject
import unnamed.AddCollectResponse
import unnamed.ApiServiceFactory
import unnamed.CollectImgResponse
import unnamed.ResponseCallback as ResultCallback
import unnamed.VoidCallback

class CollectRepository : BaseRepository() {

    /**
     * Built on first use through the overridden createService, so ApiServiceFactory creates it.
     */
    val service: CollectImgService by lazy {
        createService(CollectImgService::class.java)
    }

    suspend fun addCollectImg(json: JSONObject, responseCall: ResultCallback<AddCollectResponse>) {
        try {
            // Mutates the passed object, so the caller's JSON still holds the page data
            // afterwards.
            AppCommonReport.putPagesToJson(json)
            val data = apiCall { service.addCollect(json) }
            responseCall.call(data)
        } catch (e: Throwable) {
            responseCall.error(e)
        }
    }

    suspend fun deleteCollectImg(json: JSONObject, responseCall: VoidCallback) {

        try {
            AppCommonReport.putPagesToJson(json)
            // The delete response is discarded; only success or failure reaches the callback.
            apiCall { service.deleteCollect(json) }
            responseCall.call()
        } catch (e: Throwable) {
            responseCall.error(e)
        }
    }

    suspend fun getCollectImg(json: JSONObject, responseCall: ResultCallback<CollectImgResponse>) {
        try {
            AppCommonReport.putPagesToJson(json)
            val data = apiCall { service.fetchCollect(json) }
            responseCall.call(data)
        } catch (e: Throwable) {
            responseCall.error(e)
        }
    }

    override fun <S> createService(serviceClass: Class<S>): S {
        return ApiServiceFactory.create(serviceClass)
    }
}

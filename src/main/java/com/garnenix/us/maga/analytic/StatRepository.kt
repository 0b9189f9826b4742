package com.garnenix.us.maga.analytic

import cn.melbezo.frodo.api.repository.BaseRepository
import org.json.JSONObject
import unnamed.ApiParams

class StatRepository : BaseRepository() {


    private val service by lazy {
        createService(StatService::class.java)
    }

    private fun <S> createService(serviceClass: Class<S>): S {
        return ApiParams.createService(serviceClass)
    }

    /**
     * Any throwable from building or executing the request is passed to error instead of being
     * thrown; call receives the response object exactly as execute returns it.
     */
    fun sendAction(
        json: JSONObject,
        call: (Any) -> Unit,
        error: (Throwable?) -> Unit
    ) {
        try {
            val request = service.action(
                url = "https://" + ApiParams.statHost + "/stat/action",
                json = json,
            )
            val response = request.execute()
            call.invoke(response)
        } catch (e: Throwable) {
            error.invoke(e)
        }

    }

    companion object

}

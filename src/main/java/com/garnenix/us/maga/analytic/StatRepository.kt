package com.garnenix.us.maga.analytic

import cn.melbezo.frodo.api.repository.BaseRepository
import org.json.JSONObject
import unnamed.ApiParams

class StatRepository : BaseRepository() {


    private val service by lazy {
        createService(StatService::class.java)
    }

    override fun <S> createService(serviceClass: Class<S>): S {
        return ApiParams.createService(serviceClass)
    }

    /**
     * Any throwable from building or executing the request is passed to errorAction instead of being
     * thrown; successAction receives the response object exactly as execute returns it.
     */
    fun sendAction(
        json: JSONObject,
        successAction: (Any) -> Unit,
        errorAction: (Throwable?) -> Unit
    ) {
        try {
            val request = service.action(
                url = "https://" + ApiParams.statHost + "/stat/action",
                json = json,
            )
            val response = request.execute()
            successAction.invoke(response)
        } catch (e: Throwable) {
            errorAction.invoke(e)
        }

    }

    companion object

}

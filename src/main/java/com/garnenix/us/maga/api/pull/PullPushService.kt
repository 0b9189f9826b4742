package com.garnenix.us.maga.api.pull

import org.json.JSONObject

import unnamed.ApiCall
import unnamed.Endpoint
import unnamed.Body

/**
 * 拉推接口
 */
interface PullPushService {

    /**
     * Unlike the other services this call is not suspend; it returns an ApiCall wrapper instead of
     * the parsed result.
     */
    @Endpoint("/misc/get_latest_push")
    fun loadPushData(@Body params: JSONObject): ApiCall<JSONObject>
}

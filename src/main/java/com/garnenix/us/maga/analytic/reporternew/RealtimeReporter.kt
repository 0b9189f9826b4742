/*
 * Builds analytics event JSON and sends it to the server in the background. buildEventJson puts
 * the caller's fields and a set of common fields under "data", with action, otype and src at the
 * top level. reportEvent wraps one built event in a "list" array. reportMultiEvent wraps objects
 * the caller has already built. Both then launch repository.reportAction on scope.
 */
package com.garnenix.us.maga.analytic.reporternew

import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.analytic.reporternew.service.RealTimeReporterRepository
import com.garnenix.us.maga.scope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import unnamed.NightModeManager

object RealtimeReporter {
    val instance get() = this

    val repository = RealTimeReporterRepository()



    /**
     * Changes the given object in place and overwrites any caller keys with the same names; st and
     * cur_t come from two separate clock reads.
     */
    fun addCommonParams(jsonData: JSONObject) {
        jsonData.put("isreg",       if (MagaUsage.isLoggedIn) 1 else 0)
        jsonData.put("dark_mode_type", NightModeManager.getStoredMode())
        jsonData.put("st", System.currentTimeMillis())
        jsonData.put("cur_t", System.currentTimeMillis())
    }

    fun buildEventJson(
        action: String,
        otype: String,
        source: String,
        data: Map<String, Any>?
    ): JSONObject {
        val finalJsonObject = JSONObject()
        val innerJsonObject = JSONObject()
        // Null data gives an inner object with only the common fields; those are added afterwards,
        // so they replace caller values with the same key.
        data?.forEach { (key, value) ->
            innerJsonObject.put(key, value)
        }
        addCommonParams(innerJsonObject)
        finalJsonObject.put("action", action)
        finalJsonObject.put("otype", otype)
        finalJsonObject.put("src", source)
        finalJsonObject.put("data", innerJsonObject)
        return finalJsonObject
    }

    // —— 普通上报（单条）——
    fun reportEvent(
        action: String,
        otype: String,
        source: String,
        data: Map<String, Any>?
    ) {
        val finalJsonObject = buildEventJson(action, otype, source, data)
        // Even a single event goes inside a one-element "list", the same shape reportMultiEvent
        // sends.
        val request = JSONObject().apply {
            put("list", JSONArray().apply {
                put(finalJsonObject)
            })
        }
        // The response is not used or awaited.
        scope.launch {
            repository.reportAction(request)
        }
    }

    // —— 合并上报（多条）——
    fun reportMultiEvent(dataList: List<JSONObject>) {
        // An empty dataList sends {"list": []}; common fields are not added here.
        val request = JSONObject().apply {
            put("list", JSONArray().apply {
                dataList.forEach { put(it) }
            })
        }
        scope.launch {
            repository.reportAction(request)
        }
    }
}

/*
 * Tells the page whether push is enabled, as {"ret":1,"data":{"status":1 or 0}}. If building that
 * throws, the page gets a JsonResult with code -1 and the exception text instead.
 */
package com.garnenix.us.maga.ui.webview.jsbridge

import org.json.JSONObject
import unnamed.JsCallback
import unnamed.JsonResult
import unnamed.JsonUtils
import unnamed.PushUtils

fun DefaultJsApi.checkPush(handler: JsCallback<String>) {
    try {
        val result = JSONObject()
        val status = JSONObject().apply {
            put("status", if (PushUtils.isPushEnabled()) 1 else 0)
        }
        handler.onResult(result.apply {
            put("ret", 1)
            put("data", status)
        }.toString())
    } catch (e: Exception) {
        handler.onResult(JsonUtils.toJsonString(JsonResult(-1, e.toString())))
    }
}

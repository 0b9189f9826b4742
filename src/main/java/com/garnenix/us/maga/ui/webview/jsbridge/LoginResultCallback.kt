/*
 * Acts as an activity-result callback. Whatever result comes back, it answers the waiting page
 * with code 1 and an empty message.
 */
package com.garnenix.us.maga.ui.webview.jsbridge

import unnamed.ActivityResultHolder
import unnamed.JsCallback
import unnamed.JsonResult
import unnamed.JsonUtils

class LoginResultCallback(private val handler: JsCallback<String>) : (ActivityResultHolder) -> Unit {
    override fun invoke(holder: ActivityResultHolder) {
        holder.data
        handler.onResult(JsonUtils.toJsonString(JsonResult(1, "")))
    }
}

/*
 * Relays the outcome of a push permission request to the page. Both outcomes use code 1, so the
 * page can tell them apart only by the message text.
 */
package com.garnenix.us.maga.ui.webview.jsbridge

import unnamed.JsCallback
import unnamed.JsonResult
import unnamed.JsonUtils
import unnamed.PermissionCallback

class PushPermissionListener(private val handler: JsCallback<String>) : PermissionCallback {
    override fun onGranted() {
        handler.onResult(JsonUtils.toJsonString(JsonResult(1, "on request granted")))
    }

    override fun onDenied() {
        handler.onResult(JsonUtils.toJsonString(JsonResult(1, "on request denied")))
    }
}

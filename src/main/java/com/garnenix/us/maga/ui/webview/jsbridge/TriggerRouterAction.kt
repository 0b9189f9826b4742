/*
 * Handles a bridge request to open an in-app route. It parses the message as JSON and passes its
 * "router" value to CocoSchemeUtil.openScheme. It replies 1 on success, or -1 with a reason.
 */
package com.garnenix.us.maga.ui.webview.jsbridge

import android.text.TextUtils
import com.garnenix.us.maga.CocoSchemeUtil
import org.json.JSONObject
import unnamed.JsCallback
import unnamed.JsonResult

internal fun triggerRouterAction(api: DefaultJsApi, msg: Any, handler: JsCallback<JsonResult>) {
    // The message is rejected before parsing if it is blank after trimming. toString is used
    // because msg can be of any type.
    if (TextUtils.isEmpty(msg.toString().trim())) {
        handler.send(JsonResult(-1, "path is null"))
    } else {
        try {
            val json = JSONObject(msg.toString())
            val path = json.optString("router")
            val result = CocoSchemeUtil.openScheme(api.activity, path)
            if (result) {
                handler.send(JsonResult(1, ""))
            } else {
                handler.send(JsonResult(-1, "unsupport deeps link:$path"))
            }
        } catch (e: Throwable) {
            // A malformed message or a throw from openScheme lands here, so the page still gets a
            // -1 reply carrying the exception text.
            e.printStackTrace()
            handler.send(JsonResult(-1, "exception:$e"))
        }

    }
}

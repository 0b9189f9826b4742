/*
 * Answers the page at once with code 1 and an empty message.
 */
package com.garnenix.us.maga.ui.webview.jsbridge

import unnamed.JsCallback
import unnamed.JsonResult

fun DefaultJsApi.callBackTest(handler: JsCallback<JsonResult>) {
    handler.onResult(JsonResult(1, ""))
}

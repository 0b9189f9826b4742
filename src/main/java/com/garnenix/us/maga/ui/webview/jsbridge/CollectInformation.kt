/*
 * Tells the page whether information collection is allowed. It answers code 1 when allowed and -1
 * when not, both with an empty message.
 */
package com.garnenix.us.maga.ui.webview.jsbridge

import unnamed.InformationCollector
import unnamed.JsCallback
import unnamed.JsonResult
import unnamed.JsonUtils

fun DefaultJsApi.collectInformation(handler: JsCallback<String>) {
    if (InformationCollector.instance.isCollectionAllowed) {
        handler.onResult(JsonUtils.toJsonString(JsonResult(1, "")))
    } else {
        handler.onResult(JsonUtils.toJsonString(JsonResult(-1, "")))
    }
}

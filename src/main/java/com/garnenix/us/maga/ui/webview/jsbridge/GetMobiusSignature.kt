/*
 * Returns the collector's signature to the page as the message of a JsonResult with code 1.
 */
package com.garnenix.us.maga.ui.webview.jsbridge

import unnamed.InformationCollector
import unnamed.JsCallback
import unnamed.JsonResult
import unnamed.JsonUtils

fun DefaultJsApi.getMobiusSignature(handler: JsCallback<String>) {
    handler.onResult(JsonUtils.toJsonString(JsonResult(1, InformationCollector.instance.getSignature())))
}

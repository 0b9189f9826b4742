/*
 * Sends the page the string form of the device info. When the collector returns null, no reply is
 * made.
 */
package com.garnenix.us.maga.ui.webview.jsbridge

import unnamed.InformationCollector
import unnamed.JsCallback

fun DefaultJsApi.getDeviceInfoEx(handler: JsCallback<String>) {
    InformationCollector.instance.getDeviceInfo()?.let {
        handler.onResult(it.toString())
    }
}

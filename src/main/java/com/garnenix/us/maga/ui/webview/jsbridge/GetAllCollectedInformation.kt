/*
 * Sends the page the string form of everything collected. When the collector returns null, no
 * reply is made.
 */
package com.garnenix.us.maga.ui.webview.jsbridge

import unnamed.InformationCollector
import unnamed.JsCallback

fun DefaultJsApi.getAllCollectedInformation(handler: JsCallback<String>) {
    InformationCollector.instance.getAllCollected()?.let {
        handler.onResult(it.toString())
    }
}

/*
 * Passes a JSON message's "url" field to the scheme dispatcher, tagged "web". Other message types
 * are ignored.
 */
package com.garnenix.us.maga.ui.webview.jsbridge

import com.garnenix.us.maga.CocoSchemeUtil
import org.json.JSONObject

fun DefaultJsApi.cocoScheme(msg: Any?) {
    if (msg is JSONObject) {
        CocoSchemeUtil.dispatchSchemeFrom(getActivity(), msg.optString("url"), "web")
    }
}

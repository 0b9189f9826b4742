/*
 * Opens the scheme named in a JSON bridge message and can then finish the hosting activity. No
 * reply is sent.
 */
package com.garnenix.us.maga.ui.webview.jsbridge

import com.garnenix.us.maga.CocoSchemeUtil
import com.garnenix.us.maga.getSimpleClassName
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import unnamed.Logger3

internal fun CoroutineScope.triggerSchemeAction(api: DefaultJsApi, msg: Any) {
    Logger3.log(this.getSimpleClassName(), "triggerScheme==$msg")
    // A message that is not already a JSONObject is ignored silently.
    if (msg is JSONObject) {
        val scheme = msg.optString("scheme")
        val closeCurrent = msg.optBoolean("closeCurrent")
        CocoSchemeUtil.openScheme(api.activity, scheme)
        // The activity finishes whether or not openScheme succeeded, because its result is not
        // checked.
        if (closeCurrent) {
            api.activity.finish()
        }
    }
}

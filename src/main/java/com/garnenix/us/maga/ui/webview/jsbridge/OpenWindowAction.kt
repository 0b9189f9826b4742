/*
 * Opens the url from a JSON message in a new BrowserActivity, then finishes the current activity
 * if closeCurrent is true.
 */
package com.garnenix.us.maga.ui.webview.jsbridge

import android.content.Intent
import android.util.Log
import com.garnenix.us.maga.getSimpleClassName
import com.garnenix.us.maga.ui.webview.BrowserActivity
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

internal fun DefaultJsApi.openWindow(scope: CoroutineScope, msg: Any) {
    val thisClass = scope.getSimpleClassName().toString()
    Log.d(thisClass, "typeof[JSONObject]:${msg is JSONObject} $msg")
    // Parsing msg.toString() accepts either a JSONObject or a JSON string. A missing url becomes
    // an empty string, and closeCurrent defaults to false.
    val json = JSONObject(msg.toString())
    val url = json.optString("url")
    val closeCurrent = json.optBoolean("closeCurrent")
    val context = activity
    // Because the request code is negative, no result comes back, so this acts like startActivity.
    context.startActivityForResult(Intent(context, BrowserActivity::class.java).apply {
        putExtra("url", url)
    }, -1, null)
    if (closeCurrent) {
        activity.finish()
    }
}

/*
 * Shows a short toast with the "text" field of a JSON message parsed from msg's string form. An
 * absent or empty field shows nothing.
 */
package com.garnenix.us.maga.ui.webview.jsbridge

import android.util.Log
import android.widget.Toast

import com.garnenix.us.maga.getSimpleClassName

import kotlinx.coroutines.CoroutineScope

import org.json.JSONObject

fun DefaultJsApi.showToastAction(scope: CoroutineScope, msg: Any?) {
    Log.d(scope.getSimpleClassName(), "typeof[JSONObject]:" + (msg is JSONObject) + " " + msg)
    var toast = JSONObject(msg.toString()).optString("text")
    if (!toast.isNullOrEmpty()) {
        Toast.makeText(getActivity().applicationContext, toast, Toast.LENGTH_SHORT).show()
    }
}

/*
 * Opens the share dialog for a web page from a JavaScript call, using the content, image and
 * target link read from the message. ShareH5Listener later sends the share outcome back to the
 * page through the handler.
 */
package com.garnenix.us.maga.ui.webview.jsbridge

import com.garnenix.us.maga.getSimpleClassName
import com.garnenix.us.maga.ui.share.Share

import kotlinx.coroutines.CoroutineScope

import org.json.JSONObject

import unnamed.JsonResult
import unnamed.Logger3
import unnamed.JsCallback as ResultCallback
import unnamed.ShareContent

fun DefaultJsApi.shareH5Action(scope: CoroutineScope, msg: Any?, handler: ResultCallback<JsonResult>?) {
    Logger3.log(scope.getSimpleClassName(), "shareH5==$msg")
    if (msg is JSONObject) {
        val content = msg.optString("content")
        val imgUrl = msg.optString("img_url")
        val targetUrl = msg.optString("target_url")
        Share.showShareDialog(getActivity(), "web", ShareContent(content, imgUrl, targetUrl), ShareH5Listener(handler), false, null, { _, _, _ ->
        }, {
        })
    } else {
        // Only a JSONObject is accepted here; a JSON string is not parsed.
        handler?.onResult(JsonResult(-1, "msg is not JSONObject"))
    }
}

/*
 * Parses a favor-point request from the web page, opens the exp-add flow with it, and maps the
 * flow's states back onto the bridge callback.
 */
package com.garnenix.us.maga.ui.webview.jsbridge

import android.text.TextUtils
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.expadd.ChatExpAddLauncher
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.expadd.ExpAddState
import unnamed.JsonResult
import unnamed.JsonUtils
import unnamed.JsCallback as ResponseCallback

internal fun useFavorPointAction(msg: Any, api: DefaultJsApi, handler: ResponseCallback<JsonResult>) {
    // A blank message, judged by its trimmed string form, answers -1, while unparsable data and
    // thrown errors answer 0.
    if (TextUtils.isEmpty(msg.toString().trim())) {
        handler.complete(JsonResult(-1, "params is null"))
        return
    }
    try {
        val data = ChatExpAddLauncher.parse(msg)
        if (data == null) {
            handler.complete(JsonResult(0, "invalid params"));
            return
        }

        val bridge = ChatExpAddLauncher()
        bridge.open(
            api.activity,
            data,
            callback = favorPointCallback(handler)
        )
    } catch (t: Throwable) {
        t.printStackTrace()
        // The exception's text is sent back in the message field.
        handler.complete(JsonResult(0, "exception:$t"))
    }
}

/**
 * Success answers 1 with the serialized relation and Idle answers 0, while Loading sends nothing,
 * leaving the handler open until a Success or Idle state arrives.
 */
private fun favorPointCallback(handler: ResponseCallback<JsonResult>): (ExpAddState) -> Unit {
    return {
        if(it is ExpAddState.Success) {
            handler.complete(JsonResult(1, JsonUtils.toJSONString(it.relation)))
        } else if(it is ExpAddState.Loading) {
            // no response while loading
        } else if(it is ExpAddState.Idle) {
            handler.complete(JsonResult(0, "failed"))
        }
    }
}

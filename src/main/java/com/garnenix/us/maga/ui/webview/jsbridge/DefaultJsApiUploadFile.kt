package com.garnenix.us.maga.ui.webview.jsbridge

import com.garnenix.us.maga.util.matisse.MatisseHelper
import org.json.JSONObject
import unnamed.JsonResult
import unnamed.JsonUtils
import unnamed.JsCallback as ResponseCallback

internal fun uploadFile(msg: Any?, api: DefaultJsApi, handler: ResponseCallback<String>) {
    // Any message that is not a JSON object returns without completing the handler, and a
    // cancelled pick dismisses loading and replies with a failure result.
    if (msg !is JSONObject) return

    // open matisse
    MatisseHelper.openPicker(
        api.activity,
        null,
        101,
        1,
        onSelected = { list ->
            handler.complete(JsonUtils.toJSONString(JsonResult(1, JsonUtils.toJSONString(list))))
        },
        onFailed = {
            handler.complete(JsonUtils.toJSONString(JsonResult(-1, "failed")))
        },
        onCancel = {
            api.activity.dismissLoading()
            handler.complete(JsonUtils.toJSONString(JsonResult(-1, "cancel")))
        },
        onSelectFinished = {
            api.activity.dismissLoading()
        })
}

/*
 * Maps the share dialog's integer result to a page result: only 1 is success, and any other value,
 * such as 0, becomes -1.
 */
package com.garnenix.us.maga.ui.webview.jsbridge

import unnamed.JsonResult
import unnamed.JsCallback as ResultCallback

class ShareLinkResultCallback(val handler: ResultCallback<JsonResult>) : (Int) -> Unit {
    override fun invoke(result: Int) {
        if (result == 1) {
            handler.onResult(JsonResult(1, ""))
        } else {
            handler.onResult(JsonResult(-1, "share failed"))
        }
    }
}

/*
 * Relays each share outcome to the page as a JsonResult: code 1 on completion, and code -1 with
 * the error text or "onCancel" otherwise. With a null handler the outcome is dropped.
 */
package com.garnenix.us.maga.ui.webview.jsbridge

import cn.melbezo.frodo.social.SocialPlatform
import cn.melbezo.frodo.social.sdk.SocialException

import unnamed.JsonResult
import unnamed.JsCallback as ResultCallback
import unnamed.ShareCallback

class ShareH5Listener(val handler: ResultCallback<JsonResult>?) : ShareCallback {

    override fun onComplete(platform: SocialPlatform) {
        handler?.onResult(JsonResult(1, "onComplete"))
    }

    override fun onError(platform: SocialPlatform, error: SocialException) {
        handler?.onResult(JsonResult(-1, error.message.toString()))
    }

    override fun onCancel(platform: SocialPlatform) {
        handler?.onResult(JsonResult(-1, "onCancel"))
    }
}

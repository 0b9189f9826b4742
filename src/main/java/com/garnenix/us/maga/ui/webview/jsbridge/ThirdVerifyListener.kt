/*
 * Handles a verification failure: first hides the loading dialog that thirdVerifyAction showed on
 * the same activity, then sends code -1 with the platform's error message.
 */
package com.garnenix.us.maga.ui.webview.jsbridge

import android.app.Activity

import cn.melbezo.frodo.social.SocialPlatform

import unnamed.JsonResult
import unnamed.LoadingDialog
import unnamed.JsCallback as ResultCallback
import unnamed.VerifyCallback

class ThirdVerifyListener(val activity: Activity, val handler: ResultCallback<JsonResult>?) : VerifyCallback {

    override fun onFailed(platform: SocialPlatform, err_msg: String) {
        LoadingDialog.hide(activity)
        var bi = JsonResult(-1, err_msg, "")
        handler?.onResult(bi)
    }
}

/*
 * Starts third-party verification on the top activity. It shows a loading dialog, picks the
 * platform from the member's open type, and passes ThirdVerifyListener the activity so it can hide
 * that dialog later.
 */
package com.garnenix.us.maga.ui.webview.jsbridge

import cn.melbezo.frodo.social.SocialPlatform

import com.garnenix.us.maga.MagaUsage

import unnamed.ActivityTracker
import unnamed.JsonResult
import unnamed.LoadingDialog
import unnamed.JsCallback as ResultCallback
import unnamed.ThirdVerifier

fun thirdVerifyAction(handler: ResultCallback<JsonResult>) {
    val activity = ActivityTracker.getTopActivity()
    LoadingDialog.show(activity)
    // open type 1 verifies through QQ, anything else through WeChat
    val platform = if (MagaUsage.instance.member?.opentype == 1) {
        SocialPlatform.QQ
    } else {
        SocialPlatform.WeChat
    }
    ThirdVerifier.verify(activity, platform, ThirdVerifyListener(activity, handler))
}

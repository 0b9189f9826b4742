/*
 * Lets a web page ask for notifications and answers with a JSON string. When notifications are
 * already enabled or settings are opened, it replies at once with code 1. On Android 13 and later,
 * the handler is passed to PushPermissionListener instead.
 */
package com.garnenix.us.maga.ui.webview.jsbridge

import com.garnenix.us.maga.ui.push.request.ActivityRequestPush
import unnamed.AndroidVersion
import unnamed.JsCallback
import unnamed.JsonResult
import unnamed.JsonUtils
import unnamed.NotificationHelper
import unnamed.ViewUtils

internal fun DefaultJsApi.openPush(handler: JsCallback<String>) {
    if (NotificationHelper.isNotificationEnabled()) {
        handler.complete(
            JsonUtils.toJsonString(
                JsonResult(code = 1, message = "notify permission has enable")
            )
        )
    } else if (AndroidVersion.isAndroid13OrLater()) {
        // The listener is registered before the launch, so it is in place when ActivityRequestPush
        // reports back; any reply on this path comes from the listener.
        ActivityRequestPush.registerCallback(PushPermissionListener(handler))
        ActivityRequestPush.launch(activity)
    } else {
        ViewUtils.openSettings(activity)
        handler.complete(
            JsonUtils.toJsonString(
                JsonResult(code = 1, message = "open setting")
            )
        )
    }
}

/*
 * URL-decodes a path from a web page into a deep link Uri and lets UiConfig handle it. The handler
 * gets 1 if the link was opened, and -1 if it is empty, unsupported or throws.
 */
package com.garnenix.us.maga.ui.webview.jsbridge

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.garnenix.us.maga.UiConfig
import java.net.URLDecoder
import unnamed.JsCallback
import unnamed.JsonResult

internal fun DefaultJsApi.routeTask(path: String, handler: JsCallback<JsonResult>) {
    if (TextUtils.isEmpty(path)) {
        handler.complete(JsonResult(-1, "path is null"))
    } else {
        try {
            val uri = Uri.parse(URLDecoder.decode(path, "UTF-8"))
            val openedDeeplink = UiConfig.handleDeepLink(
                webView.context,
                Intent(Intent.ACTION_VIEW, uri)
            )
            if (openedDeeplink) {
                handler.complete(JsonResult(1, ""))
            } else {
                handler.complete(JsonResult(-1, "unsupport deeps link:$uri"))
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            handler.complete(JsonResult(-1, "exception:$e"))
        }
    }
}

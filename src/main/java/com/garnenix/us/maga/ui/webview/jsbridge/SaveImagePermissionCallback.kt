/*
 * Saves an image to the gallery after a permission request returns. Both outcomes hide the store
 * tips. On grant, the src URL is read from the JSON value and passed to ImageSaver. The handler
 * gets 1 on a save, and -1 for denial, a blank value, an empty src, a save error or a parse
 * exception.
 */
package com.garnenix.us.maga.ui.webview.jsbridge

import android.text.TextUtils
import com.garnenix.us.maga.showMessage
import org.json.JSONObject
import unnamed.ImageSaver
import unnamed.JsCallback
import unnamed.JsonResult
import unnamed.PermissionCallback

internal class SaveImagePermissionCallback(
    val api: DefaultJsApi,
    val value: Any,
    private val handler: JsCallback<JsonResult>
) : PermissionCallback {
    override fun onDenied(permissions: List<String>, neverAskAgain: Boolean) {
        super.onDenied(permissions, neverAskAgain)
        api.activity.hideStoreTips()
        showMessage("下载失败")
        handler.complete(JsonResult(code = -1, message = "permission denied"))
    }

    override fun onGranted() {
        api.activity.hideStoreTips()
        //保存文件到相册
        if (TextUtils.isEmpty(value.toString().trim())) {
            handler.complete(JsonResult(code = -1, message = "url is null"))
        } else {
            try {
                val json = JSONObject(value.toString())
                val downloadUrl = json.optString("src")
                if (downloadUrl.isNotEmpty()) {
                    // Every save uses the same file name; the callback's error decides the reply.
                    ImageSaver.saveToGallery(downloadUrl, "pengpeng-qq.png") { uri, e ->
                        if (e == null) {
                            handler.complete(JsonResult(1, ""))
                            showMessage("保存至相册${uri?.path}")
                        } else {
                            handler.complete(JsonResult(code = -1, message = e.message ?: ""))
                            showMessage("下载失败")
                        }
                    }
                } else {
                    handler.complete(JsonResult(code = -1, message = "url is null"))
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                handler.complete(JsonResult(-1, "exception:$e"))
            }
        }
    }
}

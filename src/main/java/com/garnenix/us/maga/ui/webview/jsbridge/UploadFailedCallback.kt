/*
 * Activity-result callback for a failed media pick. It ignores its arguments, reports an error to
 * the page and closes the loading dialog.
 */
package com.garnenix.us.maga.ui.webview.jsbridge

import android.content.Intent
import unnamed.JsCallback
import unnamed.LoadingDialog

internal class UploadFailedCallback(
    private val api: DefaultJsApi,
    private val handler: JsCallback<String>?
) : ((Int, Int, (Intent)?) -> Unit) {
    override fun invoke(requestCode: Int, resultCode: Int, data: (Intent)?) {
        api.reportError("select media error", handler)
        LoadingDialog.dismiss(api.activity)
    }
}

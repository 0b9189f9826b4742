/*
 * Shows the loading dialog from a coroutine launched in the activity's lifecycleScope, so the work
 * is tied to the activity's lifecycle.
 */
package com.garnenix.us.maga.ui.webview.jsbridge

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import unnamed.LoadingDialog

internal class UploadLoadingCallback(
    private val api: DefaultJsApi
) : (() -> Unit) {
    override fun invoke() {
        api.activity.lifecycleScope.launch {
            LoadingDialog.show(api.activity)
        }
    }

}

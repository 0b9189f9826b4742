/*
 * Finishes a logout by showing the success toast and clearing the stored profile. After the
 * activity's afterLogout step, it relaunches MainActivity.
 */
package com.garnenix.us.maga.ui.webview.jsbridge

import android.content.Intent
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.MainActivity
import com.garnenix.us.maga.R
import com.garnenix.us.maga.getString2
import unnamed.ToastUtils

class LogoutCallback(private val api: DefaultJsApi) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        getString2(R.string.success_logout).let { text ->
            ToastUtils.show(text)
            MagaUsage.instance.clearProfile()
            api.getActivity().afterLogout {
                val activity = api.getActivity()
                Intent(activity, MainActivity::class.java).apply {
                    // Together these flags clear the existing task, so MainActivity becomes the
                    // root of a fresh task and no pre-logout screens remain.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }.also {
                    // Request code -1 means no result comes back from MainActivity.
                    activity.startActivityForResult(it, -1, null)
                }
            }
        }
    }
}

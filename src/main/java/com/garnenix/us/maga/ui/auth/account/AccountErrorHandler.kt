package com.garnenix.us.maga.ui.auth.account

import android.app.Activity
import com.solvevio.network.ClientErrorException
import unnamed.ToastUtils

/**
 * Tells the user why binding a phone failed: the server's message for a refused request (a wrong
 * code, a phone already bound to another account), a general text otherwise.
 */
class AccountErrorHandler {

    interface BindPhoneCallback {
        fun onBindSuccess()
    }

    fun handleBindError(
        activity: Activity,
        error: Throwable,
        isNewUser: Boolean,
        fromOneKey: Boolean,
        fromThirdParty: Boolean,
        phone: String,
        code: String,
        regionCode: String,
        callback: BindPhoneCallback?
    ) {
        handle(activity, error, isNewUser, fromOneKey, fromThirdParty, phone, code, regionCode) {}
    }

    fun handle(
        activity: Activity,
        error: Throwable,
        isNewUser: Boolean,
        fromOneKey: Boolean,
        fromThirdParty: Boolean,
        phone: String,
        code: String,
        regionCode: String,
        onHandled: () -> Unit
    ) {
        if (activity.isFinishing) return
        val message = if (error is ClientErrorException && !error.message.isNullOrEmpty()) error.message else "绑定失败，请稍后重试"
        ToastUtils.show(message)
        onHandled()
    }
}

/*
 * Runs the prompt shown when a login hits an account under deletion review, offering cancel,
 * abandon-deletion or expedite-review. Choices are reported through OnDeleteAccountCallback. The
 * abandon and urge paths share one pattern: return early if the activity is destroyed, show a
 * loading dialog, call the activity's login service with uid and token, then dismiss the loading
 * dialog on both success and failure. On failure the error goes to ErrorDispatch and the callback
 * is not called, so the caller gets no result for that attempt.
 */
package com.garnenix.us.maga.ui.auth.account

import android.view.Gravity
import android.view.View

import com.garnenix.us.maga.api.ErrorDispatch
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.ui.auth.LoginMultiPlatformActivity

import unnamed.ActivityChecks
import unnamed.CommonDialog
import unnamed.LoadingDialog
import unnamed.ToastHelper

object CancelDeleteAccountProxy {

    interface OnDeleteAccountCallback {
        /**
         * In the shown calls, remove is true after abandoning deletion and false after requesting
         * faster review, and xcAuth is always null.
         */
        fun onResult(remove: Boolean, xcAuth: XCAuth?)
        fun onCancel()
    }

    private fun onCancelClick(onDeleteAccountCallback: OnDeleteAccountCallback, view: View) {
        onDeleteAccountCallback.onCancel()
    }

    private fun onDiscardDeleteClick(
        activity: LoginMultiPlatformActivity,
        uid: Long,
        userToken: String,
        onDeleteAccountCallback: OnDeleteAccountCallback,
        view: View
    ) {
        abandonDeleteAccount(activity, uid, userToken, onDeleteAccountCallback)
    }

    private fun onExpediteDeleteClick(
        activity: LoginMultiPlatformActivity,
        uid: Long,
        userToken: String,
        onDeleteAccountCallback: OnDeleteAccountCallback,
        view: View
    ) {
        urgeDeleteAccount(activity, uid, userToken, onDeleteAccountCallback)
    }

    fun abandonDeleteAccount(
        activity: LoginMultiPlatformActivity,
        uid: Long,
        userToken: String,
        onDeleteAccountCallback: OnDeleteAccountCallback
    ) {
        // Stopping on a destroyed activity avoids showing a dialog on a dead window, and the
        // callback is then never called.
        if (ActivityChecks.isDestroyed(activity)) return
        LoadingDialog.show(activity)
        activity.getLoginService().abandonDeletion(uid, userToken, {
            LoadingDialog.dismiss(activity)
            onDeleteAccountCallback.onResult(true, null)
        }, {
            // Only the loading dialog is cleared here, and the user can press the dialog button
            // again to retry.
            ErrorDispatch.handle(it)
            LoadingDialog.dismiss(activity)
        })
    }

    fun showDeleteAccountDialog(
        activity: LoginMultiPlatformActivity,
        uid: Long,
        userToken: String,
        onDeleteAccountCallback: OnDeleteAccountCallback
    ) {
        if (ActivityChecks.isDestroyed(activity)) return
        // The title is an empty string, and the three buttons map to onCancel,
        // abandonDeleteAccount and urgeDeleteAccount.
        CommonDialog.Builder(
            activity, "", "当前帐号正在注销审核\n继续登录会放弃注销"
        ).setMessageGravity(
            Gravity.CENTER
        ).setNegativeButton("取消") {
            onCancelClick(onDeleteAccountCallback, it)
        }.setPositiveButton(
            "放弃注销"
        ) {
            onDiscardDeleteClick(activity, uid, userToken, onDeleteAccountCallback, it)
        }.setNeutralButton(
            "申请加速审核"
        ) {
            onExpediteDeleteClick(activity, uid, userToken, onDeleteAccountCallback, it)
        }.show()
    }

    fun urgeDeleteAccount(
        activity: LoginMultiPlatformActivity, uid: Long, userToken: String, callback: OnDeleteAccountCallback
    ) {
        if (ActivityChecks.isDestroyed(activity)) return
        LoadingDialog.show(activity)
        activity.getLoginService().urgeDeletion(uid, userToken, {
            LoadingDialog.dismiss(activity)
            // A success toast is shown before the callback, which gets remove as false because the
            // account is still under review.
            ToastHelper.show("申请成功~")
            callback.onResult(false, null)
        }, {
            ErrorDispatch.handle(it)
            LoadingDialog.dismiss(activity)
        })
    }
}

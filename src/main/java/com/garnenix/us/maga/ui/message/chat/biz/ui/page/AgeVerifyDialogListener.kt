/*
 * Handles the buttons of the under-18 dialog on the chat page. Confirming opens
 * IdentityAuthActivity for a result, tagged "age_verify", and AgeVerifiedMessageCallback handles
 * the result for the held message. Cancelling clears the stored under-age dialog state and
 * refreshes the chat session.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.content.DialogInterface
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.settingv2.identityauth.IdentityAuthActivity
import com.garnenix.us.maga.ui.settingv2.identityauth.under18.Under18AuthDlg
import kotlinx.coroutines.launch
import unnamed.launchWithResult
import unnamed.IdentityAuthResultCallback
import unnamed.Logger2
import unnamed.Under18DialogListener
import unnamed.launch

internal class AgeVerifyDialogListener(private val activity: ChatMessagePhoneActivity,
                                       private val data: ChatMessageData,
                                       private val under18Dialog: Under18AuthDlg) : Under18DialogListener {
    override fun onPositive(dialog: DialogInterface) {
        try {
            // Resolves the hosting activity; only a FragmentActivity can launch for a result, and
            // any other host makes the tap do nothing.
            val hostActivity = UiConfig.uiHelper.findActivity(activity)
            if (hostActivity is FragmentActivity) {
                hostActivity.launchWithResult(Intent(activity, IdentityAuthActivity::class.java).apply {
                    putExtra("__intent_from", "age_verify")
                }, AgeVerifiedMessageCallback(activity, data)).subscribe(IdentityAuthResultCallback())
            }
        } catch (e: Throwable) {
            // Any failure while launching is printed and logged rather than rethrown, so it does
            // not escape the dialog callback.
            e.printStackTrace()
            Logger2.error("tryActionWithLogin", e)
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        // Clearing runs first and synchronously; a missing view model or state value makes it a
        // no-op.
        activity.getViewModel()?.roleStatusLiveData?.value?.underAgeDlg = null
        // Runs in the dialog's lifecycleScope, so the refresh is cancelled if the dialog is
        // destroyed first; a missing member refreshes with id 0.
        under18Dialog.lifecycleScope.launch {
            activity.getViewModel()!!.refreshChatSession(activity.getMember()?.id ?: 0)
        }
    }
}

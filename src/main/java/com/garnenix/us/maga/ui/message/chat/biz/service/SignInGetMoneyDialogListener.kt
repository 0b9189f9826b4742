/*
 * Handles the sign-in-for-money dialog. The positive button closes it, then signs in on a fresh
 * coroutine scope behind a loading dialog. Chat messages are refreshed only on success and only
 * while the activity is alive. Negative and cancel do nothing.
 */
package com.garnenix.us.maga.ui.message.chat.biz.service

import android.content.DialogInterface

import androidx.appcompat.app.AppCompatActivity

import com.garnenix.us.maga.api.entity.Member

import kotlinx.coroutines.launch

import unnamed.CoroutineScopes
import unnamed.DialogButtonListener
import unnamed.LoadingDialog

class SignInGetMoneyDialogListener (val act: AppCompatActivity, val model: ChatMessageViewModel, val member: Member?): DialogButtonListener {

    override fun onPositive(dialog: DialogInterface) {
        dialog.dismiss()
        // The work runs on its own new scope, not one tied to the dismissed dialog.
        CoroutineScopes.newScope().launch {
            if (act.isFinishing) {
                return@launch
            }

            var result = false
            LoadingDialog.show(act)
            try {
                result = model.chatRepository.singInToGetMoney(sessionType = model.chatMode)
            } finally {
                if (!act.isFinishing) {
                    LoadingDialog.dismiss(act)
                }
            }

            // The call suspends, so the activity is checked again before touching chat state.
            if (act.isDestroyed || act.isFinishing) {
                return@launch
            }

            if (result) {
                // When member is null, the refresh uses id 0.
                model.refreshChatMessages(member?.id ?: 0L)
            }
        }
    }

    override fun onNegative(dialog: DialogInterface) {

    }

    override fun onCancel(dialog: DialogInterface) {

    }
}

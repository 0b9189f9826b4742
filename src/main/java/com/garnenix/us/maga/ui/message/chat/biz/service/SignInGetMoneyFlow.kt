/*
 * Fetches sign-in info behind a loading dialog and drops out if the activity is closing. It also
 * stops if the sign-in title is missing or empty. Otherwise it shows a non-cancelable
 * NoMoneySignInDlg, whose positive button SignInGetMoneyDialogListener handles.
 */
package com.garnenix.us.maga.ui.message.chat.biz.service

import androidx.appcompat.app.AppCompatActivity

import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.signin.NoMoneySignInDlg
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.signin.data.SignInInfoRet

import unnamed.LoadingDialog
import unnamed.TextUtils2

internal suspend fun ChatMessageViewModel.handleGoToSigInGetMoneyBlock(
    act: AppCompatActivity,
    member: Member?
) {
    if (act.isFinishing) {
        return
    }

    var ret: SignInInfoRet? = null
    LoadingDialog.show(act)
    try {
        ret = chatRepository.getSingInInfo()
    } finally {
        if (!act.isFinishing) {
            LoadingDialog.dismiss(act)
        }
    }

    if (act.isDestroyed || act.isFinishing) {
        return
    }

    // An empty title is mapped to null so that the elvis return covers it. For example, a
    // signInTitle of "" shows no dialog.
    val signInData = ret?.signInTitle?.let {
        if (TextUtils2.isEmpty(it)) {
            null
        } else {
            it
        }
    } ?: return
    val signDlg = NoMoneySignInDlg(act)
    signDlg.setCancelable(false)
    signDlg.configure(
        signInData, SignInGetMoneyDialogListener(act, this@handleGoToSigInGetMoneyBlock, member), sessionType = this@handleGoToSigInGetMoneyBlock.chatMode
    )
    signDlg.show()
}

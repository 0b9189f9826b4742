package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.settingv2.identityauth.under18.Under18AuthDlg
import kotlin.jvm.internal.Ref
import unnamed.Under18DialogListener

/**
 * The under-18 dialog shown when a send is refused for age (-20092): verifying puts the message's
 * text back into the input, cancelling resets the chat session (see SendTextMessageUnderAgeDialogListener).
 */
class Under18PositiveListener(
    activity: ChatMessageActivity,
    data: ChatMessageData,
    dlg: Under18AuthDlg,
) : Under18DialogListener by SendTextMessageUnderAgeDialogListener(
    activity, Ref.ObjectRef<ChatMessageData>().apply { element = data }, dlg
)

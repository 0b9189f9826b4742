/*
 * Handles the under-18 dialog raised for a sent text message. The message is held in a shared
 * ObjectRef, so callbacks read whichever element it holds when they run. Cancel clears the dialog
 * marker on the current role status and resets the chat session in the background. Positive opens
 * identity verification. When that returns and the member is no longer a teenager, the held
 * message goes back into the input box.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.content.DialogInterface
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.parseAudioTextContent
import com.garnenix.us.maga.ui.settingv2.identityauth.IdentityAuthActivity
import com.garnenix.us.maga.ui.settingv2.identityauth.under18.Under18AuthDlg
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import unnamed.IdentityAuthResultCallback
import unnamed.Logger2
import unnamed.Under18DialogListener
import unnamed.launchWithResult

class SendTextMessageUnderAgeDialogListener(
    private val activity: ChatMessageActivity,
    private val ref: Ref.ObjectRef<ChatMessageData>,
    private val dlg: Under18AuthDlg
) : Under18DialogListener {
    override fun onCancel(dialog: DialogInterface) {
        // With no current role status value the safe call skips the clear, and the session reset
        // below still runs.
        activity.viewModel?.roleStatusLiveData?.value.also {
            it?.underAgeDlg = null
        }
        // The reset runs in the dialog's lifecycleScope, so it is cancelled if that lifecycle is
        // destroyed first.
        dlg.lifecycleScope.launch {
            // Falls back to id 0 when the chat has no other member.
            activity.viewModel.resetChatSession(activity.otherMember?.id ?: 0L)
        }
    }

    override fun onPositive(dialog: DialogInterface) {
        try {
            UiConfig.uiHelper.findActivity(activity)?.let { rawHostActivity ->
                if (rawHostActivity is FragmentActivity) {
                    val intent = Intent(activity, IdentityAuthActivity::class.java)
                    // Tags the launch with "age_verify" as its origin.
                    intent.putExtra("__intent_from", "age_verify")
                    rawHostActivity.launchWithResult(intent) {
                        it.data
                        val member = MagaUsage.instance.member
                        // The member is read fresh after verification, and a null member keeps the
                        // message in the list.
                        if (member != null && !member.isTeenager()) {
                            //更新为非未成年人，将照成UnderAge消息移除，将消息重新填空入输入框
                            activity.adapter.itemRemoved(ref.element)
                            // Uses the parsed audio text first and falls back to the raw content
                            // when any step of the parse yields null.
                            activity.binding.inputEditText.setText(ref.element.parseAudioTextContent()?.textContent?.content ?: ref.element.content)
                        }

                    }.onFailed(IdentityAuthResultCallback())
                }
            }
        } catch (e: Throwable) {
            // Failures are logged rather than rethrown, under the same tag the login flow uses.
            e.printStackTrace()
            Logger2.error("tryActionWithLogin", e)

        }
    }

}

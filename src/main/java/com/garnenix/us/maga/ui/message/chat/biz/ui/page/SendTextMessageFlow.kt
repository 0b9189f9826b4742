/*
 * Sends a pending text message and reconciles its local placeholder with the server reply. On
 * failure the placeholder is marked failed, input is re-enabled and queued main-handler work is
 * dropped. The error code then picks a dialog, a view-model handler or restoring the typed text.
 * On success the reply's fields are copied onto the placeholder by reflection and its row is
 * refreshed. A stream starts if a request id came back.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import androidx.lifecycle.lifecycleScope
import com.garnenix.us.maga.R
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.parseAudioTextContent
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatSender
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.SuicideWarmTipDlg
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.nomoneydlg.NoMoneyDlg
import com.garnenix.us.maga.ui.message.chat.db.table.ChatMessage
import com.garnenix.us.maga.ui.settingv2.identityauth.under18.Under18AuthDlg
import com.solvevio.network.ClientErrorException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import unnamed.ExcludeFromCopy
import unnamed.Tracker

/**
 * Sends the pending text message and handles the server result.
 */
suspend fun ChatMessageActivity.sendTextMessageFlow(
    temp: ChatMessageData,
    last62AiMsg: Ref.ObjectRef<ChatMessageData?>,
) {
    var result: ChatMessage? = null
    var errCode = 0
    runCatching {
        if (temp.sendMsgWithBracketOs) {
            Tracker.instance.trackBracketSendClick()
        }
        // A null otherMember throws here and is handled like any other send failure.
        result = ChatSender.sendTextMessage(
            temp,
            timestamp,
            sessionType,
            otherMember = otherMember!!,
            lastAi62Msg = last62AiMsg.element,
            hasBracketGuide = temp.sendMsgWithBracketOs,
            aiRecommend = binding.inspirationView.selectItem,
        )
        binding.inspirationView.clear()
    }.onFailure { e ->
        if (e is CancellationException) throw e
        // Cancellation has already been rethrown above, so the coroutine still stops. Only a
        // ClientErrorException supplies a code; other failures keep errCode at 0 and just show
        // their message.
        if (e is ClientErrorException) {
            errCode = e.errCode()
        }
        e.message?.let { showMessage(it) }
    }
    // Also taken when the send returns null without throwing; errCode is then 0 and matches no
    // branch.
    if (result == null) {
        temp.status = 2
        adapter.itemUpdate(binding.messageList, temp)
        enableInputRunnable()
        viewModel.mainHandler.removeCallbacksAndMessages(null)
        when (errCode) {
            -20098, -20007, -20008 -> {
                // These codes drop the failed bubble and put its text back in the input,
                // preferring parsed audio-text content over raw content, with the cursor at the
                // end.
                adapter.itemRemoved(temp)
                val textEntity = temp.parseAudioTextContent()
                val putBackText = textEntity?.textContent?.content ?: temp.content
                binding.inputEditText.setText(putBackText)
                binding.inputEditText.setSelection(putBackText.length)
                lifecycleScope.launch { refreshAfterSend(this) }
                return
            }
            -20092 -> {
                under18Dialog = Under18AuthDlg(this)
                under18Dialog?.initNoHandleConfirm()
                under18Dialog?.setFrom("chat")
                under18Dialog?.setDialogListener(
                    Under18PositiveListener(this, temp, under18Dialog!!)
                )
                under18Dialog?.show()
                return
            }
            -20090 -> {
                // No return here, so this case falls through to the final return after the block.
                lifecycleScope.launch { handleCode20090() }
            }
            -20086 -> {
                // Not cancelable, so back presses and outside taps do not close it.
                val noMoneyDlg = NoMoneyDlg(this).apply { setCancelable(false) }
                noMoneyDlg.bindDialog(
                    "",
                    "可通过购买，完成活动任务，每日签到获得软糖",
                    "活动中心", "前往商店",
                    NoMoneyButtonListener(this@sendTextMessageFlow),
                )
                noMoneyDlg.getMessageView().setTextColor(getColorRes(R.color.text_secondary, this))
                noMoneyDlg.show()
                return
            }
            -20096 -> {
                SuicideWarmTipDlg(this).show()
                return
            }
            -20095 -> {
                viewModel.handleGoToFirstRechargeDouble(errCode, this, otherMember)
                return
            }
            -20094 -> {
                viewModel.handleGoToSigInGetMoney(errCode, this, otherMember)
                return
            }
            -20010, -20009 -> {
                viewModel.handleLingxiModeNoRound(errCode, this, otherMember)
                return
            }
        }
        return
    }

    // 发送成功
    result?.data?.let { chatMessageData ->
        ChatMessageData::class.java.declaredFields.forEach {
            // Copies each non-static field not marked ExcludeFromCopy from the server message onto
            // the placeholder, so the list keeps the same object while taking the server values.
            run {
                // Static fields (Companion, CREATOR) are the class's, not the message's: the JVM refuses to set a
                // static final field, where Android wrote the same value back.
                if (it.getAnnotation(ExcludeFromCopy::class.java) == null && !java.lang.reflect.Modifier.isStatic(it.modifiers)) {
                    val accessible = it.isAccessible
                    it.isAccessible = true
                    // Null server values are skipped, so those fields keep their local values.
                    if (it.get(chatMessageData) != null) {
                        it.set(temp, it.get(chatMessageData))
                    }
                    it.isAccessible = accessible
                }
            }
        }
    }
    temp.parseAudioTextContent()
    adapter.itemUpdate(binding.messageList, temp)
    onMessageInserted(result?.data)
    awaitSession()
    // After a bracket send, clears both guidance fields of the current role status; nothing
    // happens if no status value is set.
    if (temp.sendMsgWithBracketOs) {
        viewModel.roleStatusLiveData.value?.bracketGuidance = null
        viewModel.roleStatusLiveData.value?.bracketGuidanceV2 = null
    }
    // Streaming starts only for a non-null, non-empty request id.
    result?.data?.requestId?.takeIf { it.isNotEmpty() }?.let {
        startChatStream(it)
    }

}

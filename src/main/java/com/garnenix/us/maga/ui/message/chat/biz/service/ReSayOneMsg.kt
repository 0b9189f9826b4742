/*
 * Asks the server to regenerate one chat message while a loading dialog is shown, then updates
 * local data and the page to match the outcome. On success the stored messages are updated on the
 * IO dispatcher. The single chat page then blocks sending for a wait period and may start a
 * stream, while phone and group pages set a flag. A failed result with a token remainder opens a
 * paid re-say dialog, any other failed result shows a message, and thrown client errors are routed
 * by code to dialogs or view-model handlers.
 */
package com.garnenix.us.maga.ui.message.chat.biz.service

import androidx.appcompat.app.AppCompatActivity
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.showError
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageGroupActivity
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessagePhoneActivity
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.SuicideWarmTipDlg
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.nomoneydlg.NoMoneyDlg
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.resay.NoFreeReSayDlg
import com.solvevio.network.ClientErrorException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.ChatReSayData
import unnamed.LoadingDialog

suspend fun CoroutineScope.reSayOneMsgRequest(activity: AppCompatActivity, model: ChatMessageViewModel, member: Member, msg: ChatMessageData,
                                       ignoreTip: Boolean,
                                       regenerateProblemIds:List<String>?,
                                       regenerateInstruction:String?) {
    LoadingDialog.show(activity)
    try {
        val result = model.chatRepository.chatReSay(member.id, msg.sessionId, model.chatMode, msg.msgId, ignoreTip,regenerateProblemIds,regenerateInstruction)
        if (result != null && result.reSayOk()) {
            //在IO线程更新重说后的会话数据
            withContext(Dispatchers.IO) {
                // Runs on the IO dispatcher, with the result handed over wrapped in a
                // Ref.ObjectRef.
                reSayOneMsgDelete(msg, Ref.ObjectRef<ChatReSayData>().apply { element = result })
            }
            //更新会话加载的状态
            if (activity is ChatMessageActivity) {
                //禁用发送
                model.enabledState.value = false
                // Clears every pending callback on the main handler, so a timer from an earlier
                // re-say cannot turn sending back on before this one.
                model.mainHandler.removeCallbacksAndMessages(null)
                //等待一段时间后恢复可发送
                val runnable = Runnable {
                    showLoadingState(model)
                }
                // Falls back to 15000 ms when there is no role status or it gives no wait time.
                val delay = model.roleStatusLiveData?.value?.getWaitTimeDurMills() ?: 15000L
                model.mainHandler.postDelayed(runnable, delay)
                model.pendingMsgIdState.value = System.currentTimeMillis()

                val requestId = result.requestId
                // A stream is started only when the result carries a non-empty request id.
                if (!requestId.isNullOrEmpty()) {
                    activity.startChatStream(requestId)
                }
            }
            if (activity is ChatMessagePhoneActivity || activity is ChatMessageGroupActivity) {
                model.flagState.value = true
            }
        } else {
            // Without a successful result, a token remainder leads to an offer of paid re-says.
            // The listener gets the same arguments so it can repeat the request.
            if (result != null && result.hasTokenRemainder()) {
                // A finishing activity gets no dialog; the loading dialog is dismissed here
                // because returning skips the final dismiss.
                if (activity.isFinishing) {
                    LoadingDialog.dismiss(activity)
                    return
                }
                //说明他免费机会用完了
                NoFreeReSayDlg(activity).apply {
                    setDialogListener(result.tokenRemainder!!,
                        model.chatRepository,
                        ReSayConfirmListener(model, activity, member, msg, regenerateProblemIds, regenerateInstruction))
                    show()
                }
            } else {
                showMessage("重说失败，请重新输入")
            }
        }
    } catch (error: Throwable) {
        // Stays 0 for anything but a ClientErrorException, so none of the when branches below
        // match and only client errors show an error message.
        var code = 0
        if (error is ClientErrorException) {
            code = error.errCode()
            showError(error)
        }
        if (activity.isFinishing) {
            LoadingDialog.dismiss(activity)
            return
        }
        when (code) {
            -20094 -> {
                model.handleGoToSigInGetMoney(code, activity, member)
            }
            -20095 -> {
                model.handleGoToFirstRechargeDouble(code, activity, member)
            }
            -20010, -20009 -> {
                if (activity is ChatMessageActivity) {
                    model.handleLingxiModeNoRound(code, activity, member)
                }
            }
            -20096 -> {
                SuicideWarmTipDlg(activity).show()
            }
            -20086 -> {
                NoMoneyDlg(activity).apply {
                    setCancelable(false)
                    bindDialog("",
                        "可通过购买，完成活动任务，每日签到获得软糖",
                        "活动中心",
                        "前往商店",
                        NoMoneyDialogListener(activity))
                    getMessageView().setTextColor(getColorRes(R.color.C100, activity))
                    show()
                }
            }
        }
    }
    // Reached after both the success path and the handled-error path; only the finishing-activity
    // returns dismiss earlier.
    LoadingDialog.dismiss(activity)
}

/**
 * Run by the delayed runnable to allow sending again.
 */
private fun showLoadingState(model:ChatMessageViewModel) {
    model.enabledState.value = true
}

/*
 * Handles chat message menu actions: item 1 copies the message text to the clipboard and shows a
 * confirmation toast, item 3 opens the feedback screen, and other values do nothing. Both actions
 * read the re-say history from parseAudioTextContent, so the currently selected re-said variant is
 * used when there is one.
 */
package com.garnenix.us.maga.ui.message.chat.biz.service

import android.content.Context
import android.content.Intent

import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.showToast
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.parseAudioTextContent
import com.garnenix.us.maga.ui.message.chat.biz.ui.feedback.ChatFeedbackActivity

object MsgOperator
{

    @JvmStatic
    fun copyText(text: String?)
    {
        // Null or empty text copies nothing and shows no toast.
        if (text.isNullOrEmpty()) return
        UiConfig.uiHelper.copyToClipboard(text)
        showToast(getString2(R.string.str_copy_success))
    }

    // 处理菜单操作
    @JvmStatic
    fun handleMessageAction(context: Context, data: ChatMessageData, menuItem: Int)
    {
        when (menuItem) {
            1 -> {
                if (parseAudioTextContent(data) != null) {
                    // A selected re-said variant with non-empty text is copied instead of the
                    // original reply.
                    val curSubReSayMsg = parseAudioTextContent(data)?.reSayHistory?.curSubReSayMsg?.audioTextMsgContent?.textContent?.content
                    if (!curSubReSayMsg.isNullOrEmpty()) {
                        copyText(curSubReSayMsg)
                    } else {
                        val nomal =
                            parseAudioTextContent(data)?.textContent?.content ?: ""
                        copyText(nomal)
                    }
                } else {
                    copyText(data.content)
                }
            }

            3 -> showReportDialog(context, data)
        }
    }

    fun showReportDialog(context: Context, data: ChatMessageData) {
        val curSubReSayMsg = parseAudioTextContent(data)?.reSayHistory?.curSubReSayMsg
        val curIndex = parseAudioTextContent(data)?.reSayHistory?.curIndex
        // -1 stands for no selected variant, both here and for the index.
        val curSubReSayMsgId = curSubReSayMsg?.msgId ?: -1L
        val intent = Intent(context, ChatFeedbackActivity::class.java)
        intent.putExtra("__intent_data", data)
        intent.putExtra("__index", curIndex ?: -1)
        intent.putExtra("__sub_msg_id", curSubReSayMsgId)
        intent.putExtra("__intent_session_type", data.sessionTypeThrough)
        // A context with no Activity behind it needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (UiConfig.uiHelper.findActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        context.startActivity(intent, null)
    }

}

/*
 * Opens ChatReportActivity for the tapped message and passes the message, the current index of the
 * re-say history and the current re-say message id as intent extras.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.holder

import android.content.Intent
import android.view.View
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.parseAudioTextContent
import com.garnenix.us.maga.ui.message.chat.biz.ui.feedback.ChatReportActivity

/**
 * Opens the report page for the message with the current re-say index and sub message id.
 */
class ReportClickListener(
    private val data: ChatMessageData,
    private val holder: ChatMessageOtherAudioTextHolder,
) {
    operator fun invoke(view: View) {
        val content = data.parseAudioTextContent()
        val reSayMsg = content?.reSayHistory?.curSubReSayMsg
        val index = data.parseAudioTextContent()?.reSayHistory?.curIndex
        // Falls back to -1 when there is no history or no current re-say message.
        val msgId = reSayMsg?.msgId ?: -1L
        val context = holder.context
        val intent = Intent(context, ChatReportActivity::class.java)
        intent.putExtra("__intent_data", data)
        intent.putExtra("__index", index)
        intent.putExtra("__sub_msg_id", msgId)
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that has no
        // activity behind it.
        if (UiConfig.findActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent, null)
    }
}

/*
 * Opens the edit screen for another member's audio-text message, passing the other member and the
 * message as intent extras. Content with a topStateWrap goes to ChatModifyLingxiMsgActivity.
 * Anything else, including content that fails to parse, goes to ChatModifyMsgActivity. Both
 * branches build the intent the same way and start it from the holder's context.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.holder

import android.content.Intent
import com.garnenix.us.maga.AppContextHelper
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.parseAudioTextContent
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.editmsg.ChatModifyLingxiMsgActivity
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.editmsg.ChatModifyMsgActivity

class OnBindDataModifyAction(
    private val dataMsg: ChatMessageData,
    private val holder: ChatMessageOtherAudioTextHolder,
    private val other: Member?
) : () -> Unit {

    override fun invoke() {
        val content = dataMsg.parseAudioTextContent()
        val mContext = holder.context2
        if (content?.topStateWrap != null) {
            Intent(
                mContext, ChatModifyLingxiMsgActivity::class.java
            ).apply {
                // Both branches use the same two extra keys, so either screen receives the member
                // and message under the same names.
                putExtra("__intent_data", other)
                putExtra("__intent_extra", dataMsg)
                if (AppContextHelper.findActivity(mContext) == null) {
                    // 如果是application context启动activity的话会失败, 除非使用类似的flag NEW_TASK
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }.also { mContext.startActivity(it, null) }
        } else {
            Intent(
                mContext, ChatModifyMsgActivity::class.java
            ).apply {
                putExtra("__intent_data", other)
                putExtra("__intent_extra", dataMsg)
                // Same guard as the first branch: a context with no activity behind it needs
                // NEW_TASK to start the screen.
                if (AppContextHelper.findActivity(mContext) == null) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }.also {
                mContext.startActivity(it, null)
            }
        }
    }
}

/*
 * Toggles the inner-voice section of another member's audio-text message when its view is tapped.
 * The inner voice comes from the current re-say sub-message if there is one, otherwise from the
 * message itself; with neither, the tap does nothing. A visible bottom state container means the
 * section is open, so the tap collapses it. If the chat view model's cache already holds the
 * whisper it expands at once; otherwise it fetches in a main-scope coroutine between show() and
 * dismiss() on the holder's activity.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.holder

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.parseAudioTextContent
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import unnamed.dismiss
import unnamed.show

/**
 * 切换心声内容的展开状态
 */
class ChatMessageOtherAudioTextInitClickListener(
    private val dataMsg: ChatMessageData,
    private val holder: ChatMessageOtherAudioTextHolder
) : (View) -> Unit {
    override fun invoke(view: View) {
        val origin = dataMsg.msgId
        val inner =
            dataMsg.parseAudioTextContent()?.reSayHistory?.curSubReSayMsg?.audioTextMsgContent?.innerVoice
                ?: dataMsg.parseAudioTextContent()?.innerVoice ?: return
        if (holder.binding.bottomStateContainer.visibility == View.VISIBLE) {
            inner.isExpand = false
            holder.bindInnerVoice(inner)
            return
        }
        // A cache hit needs no network call, so the section expands without showing the loading
        // state.
        if (holder.chatViewModel?.getInnerVoiceFromCache(inner.whisperId) != null) {
            inner.isExpand = true
            holder.bindInnerVoice(inner)
            return
        }
        //  如果没有缓存，去单独获取一次
        MainScope().launch {
            (holder.context2 as AppCompatActivity).show()
            // The flag picks the history view model, whose call also takes the session id; both
            // paths assert chatMember is non-null.
            val ret = if (holder.isFlagEnabled()) {
                holder.historyViewModel?.getLingXiWhisper(
                    holder.chatMember!!,
                    dataMsg.sessionId,
                    inner.whisperId
                )
            } else {
                holder.chatViewModel?.getLingXiWhisper(holder.chatMember!!, inner.whisperId)
            }
            // 消息未被替换时才展开
            if (ret != null && ret.isValid() && origin == holder.data.msgId) {
                // Parsing again and comparing whisperId keeps a stale result off a re-say that
                // changed meanwhile.
                val cur = dataMsg.parseAudioTextContent()?.reSayHistory?.curSubReSayMsg?.audioTextMsgContent?.innerVoice
                    ?: dataMsg.parseAudioTextContent()?.innerVoice
                if (cur?.whisperId == ret.whisperId) {
                    cur?.isExpand = true
                    holder.bindInnerVoice(cur)
                }
            }
            (holder.context2 as AppCompatActivity).dismiss()
        }
    }

}

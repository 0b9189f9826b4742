/*
 * Binds one saved-message row: an avatar with a pink border, highlighted message text, and a time
 * header shown only when the data asks for it. Tapping the bubble opens ChatRecordActivity on this
 * message, using a Member stored in the adapter's shared mExtend map. onBindData wires the click
 * and then hands all view filling to matchesData, whose false result is ignored.
 */
package com.garnenix.us.maga.ui.message.chat.history.collect.holder

import android.content.Intent
import android.view.View
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.chathistory.ChatMsgShortData
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import com.garnenix.us.maga.ui.message.chat.history.record.ChatRecordActivity
import unnamed.ChatCollectHolderBinding
import unnamed.SpanHighlighter

class ChatCollectHolder(view: View) : BaseMagaViewHolder<ChatMsgShortData>(view) {

    private val bindingLazy = lazy {
        ChatCollectHolderBinding.bind(view)
    }

    val binding: ChatCollectHolderBinding by bindingLazy

    override fun onBindData(data: ChatMsgShortData) {
        val clickTrigger = listOf(binding.bubble)
        clickTrigger.forEach {
            it.setThrottleClickListener {
                // Backtracked messages ignore taps entirely.
                if (data.isBacktracked) {
                    return@setThrottleClickListener
                }
                val member = adapter.mExtend[ChatMessageActivity.memberExtraKey()] as? Member
                val context = context
                val intent = Intent(context, ChatRecordActivity::class.java)
                // Without a Member the activity still starts, but with none of these extras.
                member?.let {
                    intent.putExtra("__intent_data", it)
                    intent.putExtra("__intent_session", data.sessionId)
                    intent.putExtra("__chat_history_type", ChatRecordActivity.collectHistoryType())
                    intent.putExtra("__some_id", data.msgId)
                }
                // Starting an activity from a non-activity context requires
                // FLAG_ACTIVITY_NEW_TASK, so it is added when no activity is found.
                if (UiConfig.findActivity(context) == null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent, null)
            }
        }
        matchesData(data)
    }

    override fun matchesData(data: ChatMsgShortData): Boolean {
        binding.apply {
            avatar.setUser(data.fromUser, true)
            avatar.setDecorationVisible(false)
            avatar.setBorder(getColorRes(R.color.pink, context), 3)
            // Only the ranges already in osList are highlighted; nothing computes them here.
            SpanHighlighter.setColoredText(content, data.content, data.osList)
            timeText.text = data.timeShow
            timeWrap.visibility = if (data.isShowTimeLine) View.VISIBLE else View.GONE
        }
        return false
    }
}

/*
 * Binds a saved-message row with the same layout steps and the same bubble tap behaviour as
 * ChatCollectHolder. Backtracked messages do nothing, and others open ChatRecordActivity at this
 * message with the adapter's Member. It differs in how the text is highlighted: when the data
 * carries no highlight ranges, they are computed from the content and stored on the data, and a
 * dedicated highlight colour is passed.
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
import unnamed.ChatCollectSelfHolderBinding
import unnamed.SpanHighlighter

class ChatCollectSelfHolder(view: View) : BaseMagaViewHolder<ChatMsgShortData>(view) {

    private val bindingLazy = lazy {
        ChatCollectSelfHolderBinding.bind(view)
    }

    val binding: ChatCollectSelfHolderBinding by bindingLazy

    override fun onBindData(data: ChatMsgShortData) {
        val clickTrigger = listOf(binding.bubble)
        clickTrigger.forEach {
            it.setThrottleClickListener {
                if (data.isBacktracked) {
                    return@setThrottleClickListener
                }
                val member = adapter.mExtend[ChatMessageActivity.memberExtraKey()] as? Member
                val context = context
                val intent = Intent(context, ChatRecordActivity::class.java)
                member?.let {
                    intent.putExtra("__intent_data", it)
                    intent.putExtra("__intent_session", data.sessionId)
                    intent.putExtra("__chat_history_type", ChatRecordActivity.collectHistoryType())
                    intent.putExtra("__some_id", data.msgId)
                }
                // Adds FLAG_ACTIVITY_NEW_TASK when the context resolves to no activity, as Android
                // requires outside an activity.
                if (UiConfig.findActivity(context) == null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent, null)
            }
        }
        // The view filling lives in matchesData; its return value is not used here.
        matchesData(data)
    }

    override fun matchesData(data: ChatMsgShortData): Boolean {
        binding.apply {
            avatar.setUser(data.fromUser, true)
            avatar.setDecorationVisible(false)
            avatar.setBorder(getColorRes(R.color.pink, context), 3)
            // Writing the result back onto data caches it, so rebinding the same item skips the
            // parsing; a non-null but empty list is kept as is.
            if (data.osList == null) {
                data.osList = SpanHighlighter.findParenthesizedParts(data.content)
            }
            SpanHighlighter.setColoredText(
                content,
                data.content,
                data.osList,
                R.color.custom_highlight_text_color
            )
            timeText.text = data.timeShow
            // Hidden with GONE so the row takes no space for the time header.
            timeWrap.visibility = if (data.isShowTimeLine) View.VISIBLE else View.GONE
        }
        return false
    }
}

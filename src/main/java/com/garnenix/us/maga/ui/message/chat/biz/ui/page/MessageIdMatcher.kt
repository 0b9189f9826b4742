/*
 * Matches a loaded ChatMessage against one held UI item; an item that is not ChatMessageData never
 * matches, and otherwise the two msgIds must be equal.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.db.table.ChatMessage

/**
 * 按 msgId 匹配 UI 中的消息
 */
internal class MessageIdMatcher(
    private val itMsgInUI: Any,
) : (ChatMessage) -> Boolean {
    override fun invoke(itLoadMore: ChatMessage): Boolean {
        return itMsgInUI is ChatMessageData && itMsgInUI.msgId == itLoadMore.msgId
    }
}

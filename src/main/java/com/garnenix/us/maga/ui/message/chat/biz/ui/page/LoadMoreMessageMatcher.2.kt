/*
 * Predicate that compares a loaded ChatMessage with one item shown in the UI. It is true only when
 * that item is a ChatMessageData with the same msgId, so null and other item types never match.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.db.table.ChatMessage

internal class LoadMoreMessageMatcher(private val itMsgInUI: Any?) : (ChatMessage) -> Boolean {

    override fun invoke(itLoadMore: ChatMessage): Boolean {
        return itMsgInUI is ChatMessageData && itMsgInUI.msgId == itLoadMore.msgId
    }
}

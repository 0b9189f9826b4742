/*
 * Serves as a predicate that checks each loaded ChatMessage row against one item already shown.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.db.table.ChatMessage

/** 判断加载出的消息是否与界面中已有的消息为同一条 */
internal class LoadMoreMessageMatcher(private val itMsgInUI: Any?) : (ChatMessage) -> Boolean {
    override fun invoke(itLoadMore: ChatMessage): Boolean {
        // An item that is not ChatMessageData, including null, never matches.
        return itMsgInUI is ChatMessageData && itMsgInUI.msgId == itLoadMore.msgId
    }
}

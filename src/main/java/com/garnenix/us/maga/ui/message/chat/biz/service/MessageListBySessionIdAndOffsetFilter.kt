/*
 * A predicate over chat messages that is true exactly when BlackMsgFilter reports the message id
 * as blacklisted.
 */
package com.garnenix.us.maga.ui.message.chat.biz.service

import com.garnenix.us.maga.ui.message.chat.db.table.ChatMessage

private object MessageListBySessionIdAndOffsetFilter : (ChatMessage) -> Boolean {
    override fun invoke(it: ChatMessage): Boolean {
        return BlackMsgFilter.isBlackMsgId(it.msgId)
    }
}

/*
 * Holds a paging cursor for fetching older chat messages: the oldest message id seen so far and
 * whether the server reports more.
 */
package com.garnenix.us.maga.ui.message.chat.server.entry.server

import androidx.annotation.Keep

@Keep
data class ChatMessagesRecord(
    var lastMsgId: Long = 0,
    val hasOldMore: Boolean = false
) {
    // 大于 0 才可以在继续翻页查询
    fun hasMore(): Boolean {
        return hasOldMore && this.lastMsgId > 0L
    }
}

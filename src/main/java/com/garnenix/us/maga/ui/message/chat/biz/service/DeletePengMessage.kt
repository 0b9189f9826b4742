/*
 * Deletes the message whose id the peng status result carries and returns what the session helper
 * returns.
 */
package com.garnenix.us.maga.ui.message.chat.biz.service

import com.garnenix.us.maga.api.entity.PengStatusRet
import com.garnenix.us.maga.ui.message.chat.db.table.ChatMessage

suspend fun deletePengMessage(ret: PengStatusRet): ChatMessage? {
    return ChatSessionHelper.getInstance().deleteMessage(ret.msgId)
}

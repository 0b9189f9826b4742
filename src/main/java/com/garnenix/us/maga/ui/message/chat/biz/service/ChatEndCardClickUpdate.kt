/*
 * Rewrites an inactive card's status in three places: the message's JSON content, its parsed
 * inactive message, and the stored row, which receives the re-serialized content.
 */
package com.garnenix.us.maga.ui.message.chat.biz.service

import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.parseInactiveMsg
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.InactiveMsg
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.InactiveMsgWrap
import unnamed.JsonUtils

/**
 * Copies the new inactive-card status into the message content and the stored message.
 */
suspend fun chatEndCardClickUpdate(
    msg: ChatMessageData,
    ret: InactiveMsg,
    model: ChatMessageViewModel
) {
    // Any parse or database failure ends the update silently, leaving the earlier steps applied.
    runCatching {
        val inactiveMsg = JsonUtils.fromJson(msg.content, InactiveMsgWrap::class.java)
        inactiveMsg?.data?.status = ret.status
        msg.content = JsonUtils.toJSONString(inactiveMsg)
        // 更新本地缓存
        msg.parseInactiveMsg()?.status = ret.status
        model.chatMessageDaoOf.getMessage(msg.sessionId, msg.msgId)
            ?.let {
                // A missing stored message is skipped without error.
                it.data?.content = msg.content
                model.chatMessageDaoOf.update(it)
            }
    }
}

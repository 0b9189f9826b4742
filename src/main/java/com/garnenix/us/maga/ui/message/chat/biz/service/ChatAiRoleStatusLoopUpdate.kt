/*
 * Passes the role status to the view model without checking its session id.
 */
package com.garnenix.us.maga.ui.message.chat.biz.service

import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.ChatRoleStatus

suspend fun chatAiRoleStatusLoopUpdate(model: ChatMessageViewModel, status: ChatRoleStatus) {
    model.updateRoleStatus(status)
}

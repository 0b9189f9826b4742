package com.garnenix.us.maga.ui.message.chat.biz.service

import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.ChatRoleStatus

/**
 * Applies the role status only when it belongs to the current session.
 */
suspend fun chatAiRoleStatusUpdate(model: ChatMessageViewModel, status: ChatRoleStatus) {
    // Statuses for other sessions are dropped, so they never overwrite this one.
    if (model.sessionId == status.sessionId) {
        model.updateRoleStatus(status)
    }
}

/*
 * Intercepts role-status messages before they reach the chat list: a message whose data passes
 * isUpdateStatusMsg is parsed from JSON and, when valid, its status is applied to the view model
 * in a coroutine on the given scope. Every such message returns true even if parsing fails, so the
 * caller shows nothing for it.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.ChatRoleStatusMsg
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatMessageViewModel
import com.garnenix.us.maga.ui.message.chat.biz.service.chatAiRoleStatusUpdate
import com.garnenix.us.maga.ui.message.chat.db.table.ChatMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.JsonUtils

/**
 * 角色状态消息（mType 100，stype 1001）不作气泡展示：其中的状态交给页面的 viewModel（只取本会话的）。
 * Returns whether the message was one, so the page shows nothing for it.
 */
internal class RoleStatusMsgTaker(
    private val viewModel: ChatMessageViewModel,
    private val scope: CoroutineScope,
) : (ChatMessage) -> Boolean {
    override fun invoke(message: ChatMessage): Boolean {
        val data = message.data
        // Messages without data, or ordinary ones, return false and go on to the list.
        if (data == null || !data.isUpdateStatusMsg()) {
            return false
        }
        val statusMsg = JsonUtils.fromJson(data.content, ChatRoleStatusMsg::class.java)
        if (statusMsg != null && statusMsg.isValid()) {
            // The update is launched, so it may finish after invoke has already returned true.
            scope.launch { chatAiRoleStatusUpdate(viewModel, statusMsg.status!!) }
        }
        return true
    }
}

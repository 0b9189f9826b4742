/*
 * Both functions reload chat state for the other member, passing 0 when otherMember is null.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

internal suspend fun ChatMessageActivity.prepareSendSession() {
    viewModel.loadChatState(otherMember?.id ?: 0L)
}

internal suspend fun ChatMessageActivity.prepareSendSessionRetry() {
    viewModel.loadChatState(otherMember?.id ?: 0L)
}

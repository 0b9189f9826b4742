package com.garnenix.us.maga.ui.message.chat.biz.ui.page

// ViewModel 重新 sync 更新
internal suspend fun ChatMessagePhoneActivity.syncWithViewModel() {
    // With no member, the sync still runs, using id 0.
    viewModel.syncChatMessages(getMember()?.id ?: 0L)
}

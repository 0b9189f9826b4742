package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import com.garnenix.us.maga.ui.message.chat.server.entry.server.ChatResponse

/**
 * 发文本信息的回调
 */
internal fun SendTextResponseHandler(
) = { _: ChatResponse ->
}

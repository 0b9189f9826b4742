/*
 * Chat response callback that ignores its argument and does nothing.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import com.garnenix.us.maga.ui.message.chat.server.entry.server.ChatResponse

internal val emptyChatResponseCallback: (ChatResponse) -> Unit = {}

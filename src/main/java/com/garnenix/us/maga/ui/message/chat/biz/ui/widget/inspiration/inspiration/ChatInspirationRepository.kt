/*
 * Exposes the chat inspiration service, created through the inherited createService on first
 * access.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.inspiration.inspiration

import cn.melbezo.frodo.api.repository.BaseRepository

class ChatInspirationRepository : BaseRepository() {
    val service by lazy { createService(ChatInspirationService::class.java)}
}

/*
 * Stateless predicate that is true only when a session's topFlag is above 0; zero or negative
 * flags return false.
 */
package com.garnenix.us.maga.ui.message.chat.biz.service

import unnamed.ChatSession

internal object LittlePhoneSessionFilter : (ChatSession) -> Boolean {
    override fun invoke(it: ChatSession): Boolean {
        return it.topFlag > 0
    }
}

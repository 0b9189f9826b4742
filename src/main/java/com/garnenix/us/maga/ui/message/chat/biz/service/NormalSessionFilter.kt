/*
 * Predicate that is true only when a session's topFlag is greater than 0; a flag of 0 returns
 * false.
 */
package com.garnenix.us.maga.ui.message.chat.biz.service

import unnamed.ChatSession

internal object NormalSessionFilter : (ChatSession) -> Boolean {
    override fun invoke(it: ChatSession): Boolean {
        return it.topFlag > 0
    }
}

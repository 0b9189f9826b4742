/*
 * Predicate matching type-200 archive-switch tip messages except one fixed message captured at
 * construction.
 */
package com.garnenix.us.maga.ui.message.chat.biz.service

import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.MessageTypes
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.isArchiveSwitchTip
import com.garnenix.us.maga.ui.message.chat.db.table.ChatMessage

internal class PhoneArchiveTipFilter(private val lastArchiveSysTip: ChatMessage) :
    (ChatMessage) -> Boolean {
    override fun invoke(it: ChatMessage): Boolean {
        // Exclusion uses equals against the captured message, unlike the reference-based filter,
        // which rereads its element on each call.
        return MessageTypes.checker.isType200(it.data?.mType ?: 0)
                && it.data?.isArchiveSwitchTip() == true
                && it != lastArchiveSysTip
    }
}

/*
 * Predicate matching type-200 archive-switch tip messages except the one held in the shared
 * reference.
 */
package com.garnenix.us.maga.ui.message.chat.biz.service

import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.MessageTypes
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.isArchiveSwitchTip
import com.garnenix.us.maga.ui.message.chat.db.table.ChatMessage

import kotlin.jvm.internal.Ref

internal class ArchiveTipFilter(private val lastArchiveSysTip: Ref.ObjectRef<ChatMessage>) :
    (ChatMessage) -> Boolean {
    override fun invoke(it: ChatMessage): Boolean {
        // Null data gives mType 0 and fails the check; the element is read on every call, so
        // reassigning it changes which message is excluded.
        return MessageTypes.checker.isType200(it.data?.mType ?: 0)
                && it.data?.isArchiveSwitchTip() == true
                && it != lastArchiveSysTip.element
    }
}

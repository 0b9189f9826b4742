/*
 * Uses the same ascending msgId ordering as the other message comparator: the smaller msgId sorts
 * first and equal ids return 0.
 */
package com.garnenix.us.maga.ui.message.chat.biz.service

import com.garnenix.us.maga.ui.message.chat.db.table.ChatMessage

import java.util.Comparator

internal class MsgIdSortComparator : Comparator<ChatMessage> {
    override fun compare(o1: ChatMessage, o2: ChatMessage): Int {
        return compareValues(o1.msgId, o2.msgId)
    }
}

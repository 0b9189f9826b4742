/*
 * Session comparator with the same logic as the other time comparators.
 */
package com.garnenix.us.maga.ui.message.chat.biz.service

import java.util.Comparator

import unnamed.ChatSession

//取置顶时间与最后消息时间中较大者，按降序排列
internal class NormalSessionTimeSortComparator : Comparator<ChatSession> {
    override fun compare(o1: ChatSession, o2: ChatSession): Int {
        val l =
            if (o2.topStatus > o2.lastMsgUt) o2.topStatus else o2.lastMsgUt
        val r =
            if (o1.topStatus > o1.lastMsgUt) o1.topStatus else o1.lastMsgUt
        // Ties return 0: when o1 and o2 both give 7 they compare equal, so a stable sort keeps
        // them in input order.
        return compareValues(l, r)
    }
}

/*
 * Builds a predicate that is true for any MyInspireEventItem whose inspireEventRecordId equals the
 * given id, so every item sharing that id matches.
 */
package com.garnenix.us.maga.ui.message.chat.littlejoys

import com.garnenix.us.maga.ui.message.chat.littlejoys.entity.MyInspireEventItem

/**
 * 事件是否匹配指定id
 */
internal fun matchesRecordId(inspireEventRecordId: Long): (MyInspireEventItem) -> Boolean {
    return { it.inspireEventRecordId == inspireEventRecordId }
}

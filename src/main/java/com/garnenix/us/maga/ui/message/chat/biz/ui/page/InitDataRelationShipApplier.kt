/*
 * Casts an untyped result to AiRelationShipRet, then passes it with this activity to
 * ChatMessageActivity.applyRelationShip; any other type throws ClassCastException.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import com.garnenix.us.maga.api.entity.AiRelationShipRet

// 更新关系
class InitDataRelationShipApplier(private val activity: ChatMessageActivity) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        invoke(p1 as AiRelationShipRet)
    }

    fun invoke(relationShip: AiRelationShipRet) {
        ChatMessageActivity.applyRelationShip(activity, relationShip)
    }
}

/*
 * Casts an untyped result to AiRelationShipRet and delegates it with this activity to
 * ChatMessageActivity.applyRelationShip. A value of any other type throws ClassCastException.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import com.garnenix.us.maga.api.entity.AiRelationShipRet

class InitEventRelationShipApplier(private val activity: ChatMessageActivity) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        invoke(p1 as AiRelationShipRet)
    }

    // 更新关系
    fun invoke(relationShip: AiRelationShipRet) {
        ChatMessageActivity.applyRelationShip(activity, relationShip)
    }
}

/*
 * Forwards an AiRoleRelation to the view model's updateRoleRelation. The untyped entry casts its
 * argument, so any other type throws ClassCastException.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import com.garnenix.us.maga.api.entity.AiRoleRelation

// 更新角色关系
class ChatRelationUpdater(private val activity: ChatMessageActivity): (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        invoke(p1 as AiRoleRelation)
    }

    fun invoke(ret: AiRoleRelation) {
        ChatMessageActivity.getViewModel(activity).updateRoleRelation(ret)
    }
}

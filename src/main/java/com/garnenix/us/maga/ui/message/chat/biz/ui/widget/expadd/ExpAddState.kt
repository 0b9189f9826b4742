/*
 * Sealed states Idle, Loading and Success, which holds an AiRoleRelation, for exhaustive when
 * branches.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.expadd

import com.garnenix.us.maga.api.entity.AiRoleRelation

sealed class ExpAddState {
    object Idle : ExpAddState()

    object Loading : ExpAddState()

    data class Success(val relation: AiRoleRelation) : ExpAddState()

}

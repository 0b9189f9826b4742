/*
 * Writes the result's token config into the current role status, then passes that status to
 * updateRoleStatus; a null status skips both.
 */
package com.garnenix.us.maga.ui.message.chat.biz.service

import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.SelectInspirationRet

fun applyInspirationTokenData(model:ChatMessageViewModel, ret: SelectInspirationRet){
    val status = model.roleStatusLiveData.value
    status?.tokenData =ret.chatTokenConfig
    model.roleStatusLiveData.value?.let {
        model.updateRoleStatus(it)
    }
}

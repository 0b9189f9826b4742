/*
 * Whatever Int it receives, this callback sets chatModeStatus to 1 on the current role status, or
 * skips that if the value is null. It then resets and switches the activity's input and calls
 * chatAiRoleStatusLoop with the member id, or 0 without a member.
 */
package com.garnenix.us.maga.ui.message.chat.biz.service

import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity

import unnamed.OneArgCallback

internal class LingxiModeNoRoundStatusCallback (val model: ChatMessageViewModel, val act: ChatMessageActivity, val member: Member?): OneArgCallback<Int, Unit> {

    override fun invoke(p1: Int) {
        model.roleStatusLiveData.value?.chatModeStatus = 1
        act.resetInputView()
        act.switchInputStatus()
        model.chatAiRoleStatusLoop(member?.id ?: 0L)
    }
}

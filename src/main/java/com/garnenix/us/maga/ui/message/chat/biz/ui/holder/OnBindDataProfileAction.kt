/*
 * Shows the other member's profile for a message through MemberProfileHelper, using the holder's
 * context as the host activity.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.holder

import androidx.appcompat.app.AppCompatActivity
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatMessageViewModel
import unnamed.MemberProfileHelper

class OnBindDataProfileAction(
    private val holder: ChatMessageOtherAudioTextHolder,
    private val viewModel: ChatMessageViewModel?,
    private val other: Member?,
    private val dataMsg: ChatMessageData
) : () -> Unit {
    /**
     * The holder's context must be an AppCompatActivity, and viewModel and other must be non-null,
     * or this call throws.
     */
    override fun invoke() {
        MemberProfileHelper.showProfile(
            holder.context2 as AppCompatActivity,
            viewModel!!,
            other!!,
            dataMsg
        )
    }
}

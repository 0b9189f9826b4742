/*
 * Toggles a member's att state through the view model's memberRepository: an atted member is
 * cancelled, otherwise attMember runs and its returned pair drives an optional push alert and the
 * new atted value. Tip messages are shown on the main dispatcher, and success runs only after
 * member.atted is written.
 */
package com.garnenix.us.maga.ui.member.model

import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.push.pushalert.PushAlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.attStatus
import unnamed.openPop

suspend fun attMemberTask(
    member: Member,
    model: MemberViewModel,
    success: () -> Unit,
    failed: (suspend (Throwable) -> Unit)?
) {
    try {
        val memberId: Long = member.id
        // Stays 0 on the cancel path, so a cancelled member ends with atted set to 0.
        var attedCount = 0
        if (member.isAtted) {
            model.memberRepository.cancelAttMember(memberId)
            withContext(Dispatchers.Main) {
                showMessage(R.string.ms_trends_att_cancel_async_tips.getString2())
            }
        } else {
            val pair = model.memberRepository.attMember(memberId)
            withContext(Dispatchers.Main) {
                showMessage(R.string.ms_trends_att_async_tips.getString2())
            }
            // The alert appears only when openPop yields a type whose isValid is true, and it is
            // tagged with the literal "follow".
            pair.openPop()?.let { pushType ->
                if (pushType.isValid) {
                    PushAlertDialog.showAlertForCurrent(pushType, "follow")
                }
            }
            attedCount = pair.attStatus()
        }
        member.atted = attedCount
        success.invoke()
    } catch (e: Throwable) {
        failed?.invoke(e)
    }
}

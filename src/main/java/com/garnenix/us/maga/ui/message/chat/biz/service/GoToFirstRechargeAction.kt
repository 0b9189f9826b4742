/*
 * A no-argument callback that, when invoked, launches a coroutine in the activity's lifecycle
 * scope to reload chat messages, passing member id 0 when reoMember is null.
 */
package com.garnenix.us.maga.ui.message.chat.biz.service

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.garnenix.us.maga.api.entity.Member
import kotlinx.coroutines.launch

internal class GoToFirstRechargeAction(
    private val activity: AppCompatActivity,
    private val model: ChatMessageViewModel,
    private val reoMember: Member?,
) : Function0<Unit> {
    override fun invoke() {
        activity.lifecycleScope.launch {
            model.refreshChatMessages(reoMember?.id ?: 0L)
        }
    }
}

/*
 * Renders a hang-up button in the phone-style chat. Each bind logs an exposure event and sets a
 * throttled click that logs a click and asks the hosting ChatMessagePhoneActivity to hang up with
 * the bound info. Both events carry the role id and member id read from the adapter's extras.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.holder.littlephone

import android.view.View
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.ChatHangUpInfo
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessagePhoneActivity
import unnamed.EventTracker
import unnamed.ItemHangUpButtonBinding

class ChatHangUpButtonHolder(view: View) :
    BaseMagaViewHolder<ChatHangUpInfo>(view) {

    private val binding: ItemHangUpButtonBinding =
        ItemHangUpButtonBinding.bind(view)

    override fun bindData(data: ChatHangUpInfo) {
        // Fires on every bind, so rebinding the same item logs another exposure.
        trackEvent("expose")
        // If the context is not a ChatMessagePhoneActivity, a click is only tracked.
        binding.hangUpButton.setThrottleClickListener {
            trackEvent("click")
            (context as? ChatMessagePhoneActivity)?.handleHangUp(data)
        }
    }

    private fun trackEvent(str: String) {
        val member = adapter.mExtend[ChatMessageActivity.KEY_CHAT_MEMBER] as? Member
        val params = mutableMapOf<String, Any>()
        // A missing member or id is sent as 0L.
        params["character_id"] = member?.aiRoleId ?: 0L
        params["character_mid"] = member?.id ?: 0L
        EventTracker.track(str, "wechat", "offline_button", params)
    }

    // 如果有多种数据，可根据data的类型结合matchesData做自定义的比较
    override fun matchesData(data: ChatHangUpInfo) = false

}

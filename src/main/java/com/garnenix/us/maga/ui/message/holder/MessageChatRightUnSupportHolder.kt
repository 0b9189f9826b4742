/*
 * Binds an unsupported-message placeholder whose avatar is always MagaUsage.instance.member rather
 * than a member from the message. A click on the avatar still opens MemberActivity for the
 * message's fromUser id. bindExtra binds nothing, so this item shows no time.
 */
package com.garnenix.us.maga.ui.message.holder

import android.content.Intent
import android.view.View
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiHelper
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.ui.member.MemberActivity
import com.garnenix.us.maga.ui.message.entity.ChatMessage
import unnamed.ImageLoader
import unnamed.MessageChatRightUnSupportBinding

/**
 * 聊天消息展示为不支持的消息
 */
class MessageChatRightUnSupportHolder(view: View) : BaseMagaViewHolder<ChatMessage>(view) {
    private val binding = MessageChatRightUnSupportBinding.bind(view)
    override fun onBindData(data: ChatMessage) {
        ImageLoader.instance.loadMemberAvatar(binding.avatar, MagaUsage.instance.member)

        // The listener is set on every bind so it captures the current message.
        binding.avatar.apply {
            setOnClickListener {
                openMemberActivity(data)
            }
        }

        bindExtra(data)

        // The text is hidden only when mtype is 2 and image is non-null.
        if (data.mtype == 2) {
            if (data.image != null) {
                binding.tvMessage.visibility = View.GONE
            } else {
                binding.tvMessage.visibility = View.VISIBLE
            }
        } else {
            binding.tvMessage.visibility = View.VISIBLE
        }
        binding.tvMessage.text = getString2(R.string.chat_item_unsupport)
    }

    private fun openMemberActivity(data: ChatMessage) {
        val context = context
        val intent = Intent(context, MemberActivity::class.java).apply {
            putExtra("__intent_data", Member(id = data.fromUser))
        }
        // A context that is not inside an Activity needs FLAG_ACTIVITY_NEW_TASK to start one.
        if (UiHelper.findActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent, null)
    }

    /**
     * Returns true without touching any view.
     */
    override fun bindExtra(data: ChatMessage): Boolean {
        return true
    }
}

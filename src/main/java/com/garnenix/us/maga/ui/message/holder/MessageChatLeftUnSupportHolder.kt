/*
 * Binds a chat item that shows a placeholder for an unsupported message. The avatar comes from
 * targetMember, preferring its JSON extra info. A click on the avatar opens MemberActivity for the
 * sender, and bindExtra shows or hides the time. Each visibility is set in both branches so a
 * recycled holder keeps nothing from its last item.
 */
package com.garnenix.us.maga.ui.message.holder

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiHelper
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.ui.member.MemberActivity
import com.garnenix.us.maga.ui.message.entity.ChatMessage
import unnamed.ImageLoader
import unnamed.JsonUtils
import unnamed.MessageChatLeftUnSupportBinding
import unnamed.TimeFormatter

/**
 * 聊天消息展示为不支持的消息
 */
class MessageChatLeftUnSupportHolder(view: View) : BaseMagaViewHolder<ChatMessage>(view) {
    companion object

    private val binding = MessageChatLeftUnSupportBinding.bind(view)
    override fun onBindData(data: ChatMessage) {
        // A non-empty extMemberInfo is parsed into a Member and loaded instead of targetMember
        // itself.
        val extMemberInfo = data.targetMember?.extMemberInfo
        if (!TextUtils.isEmpty(extMemberInfo)) {
            val member: Member? = JsonUtils.fromJson(extMemberInfo, Member::class.java)
            ImageLoader.instance.loadMemberAvatar(binding.avatar, member)
        } else {
            ImageLoader.instance.loadMemberAvatar(binding.avatar, data.targetMember)
        }
        binding.avatar.apply {
            setOnClickListener {
                openMemberActivity(data)
            }
        }

        bindExtra(data)

        // The text is hidden only when mtype is 2 and image is non-null; every other case shows
        // it.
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
            // Only the fromUser id is sent, under the "__intent_data" key, not the targetMember
            // used for the avatar.
            putExtra("__intent_data", Member(id = data.fromUser))
        }
        if (UiHelper.findActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent, null)
    }

    override fun bindExtra(data: ChatMessage): Boolean {
        // A zero localTimestamp hides the time; otherwise time is taken as seconds, so 90 becomes
        // 90000 ms before formatting.
        if (data.localTimestamp == 0L) {
            binding.tvTime.visibility = View.GONE
        } else {
            binding.tvTime.visibility = View.VISIBLE
            binding.tvTime.text = TimeFormatter.instance.format(data.time * 1000)
        }
        return true
    }
}

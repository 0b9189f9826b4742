package com.garnenix.us.maga.ui.message.holder

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiHelper
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.getDisplayName
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.ui.member.MemberActivity
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.openChatPageForMember
import com.garnenix.us.maga.ui.message.model.MessageViewModel
import org.json.JSONObject
import unnamed.ImageLoader
import unnamed.JsonUtils
import unnamed.MessageChatSessionBinding
import unnamed.SessionData
import unnamed.TimeFormatter

/**
 * 消息列表： 聊天会话（Session）
 */
class MessageChatSessionHolder(view: View) : BaseMagaViewHolder<SessionData>(view) {

    companion object {
        fun openMemberActivity(data: SessionData, holder: MessageChatSessionHolder, view: View) {
            // Nothing opens when the session has no member.
            data.session.member?.let {
                val context = holder.context
                val intent = Intent(context, MemberActivity::class.java).apply {
                    putExtra("__intent_data", it)
                }
                if (UiHelper.findActivity(context) == null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent, null)
            }
        }

        fun openChatPage(holder: MessageChatSessionHolder, data: SessionData, view: View) {
            val context = holder.context
            // Requires session.member to be non-null; the !! throws otherwise.
            openChatPageForMember(context, data.session.member!!)
        }
    }

    private val binding: MessageChatSessionBinding = MessageChatSessionBinding.bind(view)

    private val viewModel: MessageViewModel by lazy {
        // The context must be a ViewModelStoreOwner, or this cast throws on first access.
        val activity = context as ViewModelStoreOwner
        ViewModelProvider(activity)[MessageViewModel::class.java]
    }

    override fun onBindData(data: SessionData) {
        listOf(
            binding.avatar
        ).forEach {
            it.setOnClickListener {
                openMemberActivity(data, this, it)
            }
        }

        // A tap on the row opens the chat page, while a tap on the avatar opens the profile.
        binding.root.setOnClickListener {
            openChatPage(this, data, it)
        }

        bindExtra(data)
    }


    @SuppressLint("SetTextI18n")
    override fun bindExtra(data: SessionData): Boolean {
        bindTimeAndBadge(data)

        binding.mObjectText.text = data.session.member?.getDisplayName(context)

        val extMemberInfo = data.session.member?.extMemberInfo
        if (!TextUtils.isEmpty(extMemberInfo)) {
            //这条消息中包含有会员信息,直接用会员信息填充头像
            val member = JsonUtils.fromJson(extMemberInfo, Member::class.java)
            ImageLoader.instance.loadMemberAvatar(binding.avatar, member)
        } else {
            //这条消息中没有包含有会员信息,用用户信息填充头像
            ImageLoader.instance.loadMemberAvatar(binding.avatar, data.session.member)
        }

        // The brief is an optional "me" prefix, added when the last message came from the current
        // user, followed by text chosen by mtype: 1 shows the content, 2 an image label, 7/12/123
        // a JSON field, and anything else the unsupported label.
        binding.mBriefText.text = StringBuilder().run {
            append(
                if (data.session.lastMessage?.fromUser == MagaUsage.memberId) {
                    getString2(R.string.chat_brief_me)
                } else {
                    ""
                }
            )
            append(
                when (data.session.lastMessage?.mtype) {
                    1 -> {
                        data.session.lastMessage?.content ?: ""
                    }
                    2 -> {
                        getString2(R.string.chat_brief_image)
                    }
                    7,
                    12,
                    123 -> {
                        // For these types the content is JSON and its "msg" field is shown. A
                        // missing field or unparsable JSON gives an empty string, and empty
                        // content stays empty.
                        val content = data.session.lastMessage?.content ?: ""
                        (if (!TextUtils.isEmpty(content)) {
                            val jsonObject: JSONObject? = JsonUtils.parseJsonObject(content)
                            jsonObject?.optString("msg", "") ?: ""
                        } else {
                            content
                        })
                    }
                    else -> getString2(R.string.chat_item_unsupport)
                }
            )
            toString()
        }

        return true
    }

    /**
     * 设置会话列表最新一条会话的时间和小红点
     */
    fun bindTimeAndBadge(data: SessionData) {
        // No last message sets the time text to null. Otherwise time in seconds is turned into
        // milliseconds.
        binding.mTimeText.text =
            data.session.lastMessage?.let { TimeFormatter.instance.format(it.time * 1000) }
        binding.mBadge.isVisible = data.session.unreadCount > 0

        val count = data.session.unreadCount
        // Counts over 99 are capped, so 150 shows "99+". The badge is hidden at 0 or below.
        binding.mBadge.text = if (count > 99) {
            "99+"
        } else {
            count.toString()
        }
    }
}

package com.garnenix.us.maga.ui.tabs.msg.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.R
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.describeMsg
import com.garnenix.us.maga.ui.message.chat.biz.entry.session.SessionData
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.openChatPage
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.openChatGroupChatPage
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.openLittlePhoneChatPage
import com.garnenix.us.maga.ui.tabs.msg.FragmentChat
import com.garnenix.us.maga.ui.tabs.msg.relation.service.SessionRelationHelper
import unnamed.MagaImageLoader
import unnamed.TimeFormatter

/**
 * A row of the Messages tab's session list: the other side's avatar and name, its relation label
 * (once FragmentChat loaded the relations of the rows shown), the last message as the list
 * describes it, its time and the unread count. A tap opens the chat; a long press asks the page for the
 * pin/delete pop (the "KEY_SESSION_DELETE_CALL" extra).
 */
open class ChatListSessionHolder(view: View) : FlowHolder<SessionData>(view) {
    private val avatar: ImageView = view.findViewById(R.id.session_avatar)
    private val name: TextView = view.findViewById(R.id.session_name)
    private val relation: TextView = view.findViewById(R.id.session_relation)
    private val brief: TextView = view.findViewById(R.id.session_brief)
    private val time: TextView = view.findViewById(R.id.session_time)
    private val badge: TextView = view.findViewById(R.id.session_badge)
    private val pin: View = view.findViewById(R.id.session_pin)

    override fun bindData(data: SessionData) {
        MagaImageLoader.loadMemberAvatar(avatar, data.otherUser)
        name.text = data.otherUser.name
        val label = SessionRelationHelper.getSession(data.sessionId)?.relation
        relation.text = label.orEmpty()
        relation.visibility = if (label.isNullOrEmpty()) View.GONE else View.VISIBLE
        brief.text = data.lastMsg?.describeMsg().orEmpty()
        time.text = if (data.lastMsgUt > 0) TimeFormatter.formatTime(data.lastMsgUt * 1000) else ""
        badge.visibility = if (data.unreadCount > 0) View.VISIBLE else View.GONE
        badge.text = if (data.unreadCount > 99) "99+" else data.unreadCount.toString()
        pin.visibility = if (data.isPinnedTop()) View.VISIBLE else View.GONE
        itemView.setOnClickListener { openSession(data) }
        itemView.setOnLongClickListener {
            adapter.extend<FragmentChat.FragmentFactory.SessionActionCallback>("KEY_SESSION_DELETE_CALL")
                ?.onSessionAction(data, it)
            true
        }
    }

    override fun matchesData(data: SessionData): Boolean {
        bindData(data)
        return true
    }

    open fun openSession(data: SessionData) {
        when {
            data.isGroupType() -> context.openChatGroupChatPage(data.otherUser)
            data.isPhoneType() -> context.openLittlePhoneChatPage(data.otherUser)
            else -> context.openChatPage(data.otherUser, data)
        }
    }
}

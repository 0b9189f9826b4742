/*
 * Binds a chat text message sent by the other party: the avatar, a tap on it that opens the
 * character profile, and the message text with highlighting and a long-press copy popup. The
 * sender comes first from the adapter's shared mExtend map under the other-member key. When that
 * entry is missing it falls back to the message's own sendUser, so every row in a conversation can
 * show the same member.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.holder

import android.view.View
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.showToast
import com.garnenix.us.maga.ui.member.airole.AiRoleMemberActivity
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.opdlg.ChatOtherMsgOnlyCopyPop
import com.garnenix.us.maga.util.LinkUtil
import unnamed.ChatOtherMessageBinding
import unnamed.MagaImageLoader

class ChatMessageOtherHolder(view: View) : BaseMagaViewHolder<ChatMessageData>(view) {
    val binding = ChatOtherMessageBinding.bind(view)

    override fun onBindData(data: ChatMessageData) {
        // The `as? Member?` cast gives null when the map has no entry or holds something other
        // than a Member, and the elvis operator then falls back to data.sendUser.
        val sendUser = adapter.mExtend[ChatMessageActivity.otherMemberKey()] as? Member? ?: data.sendUser
        // set user avatar
        MagaImageLoader.instance.loadMemberAvatar(binding.avatar, sendUser)
        listOf(binding.avatar).forEach { avatar ->
            avatar.setOnClickListener {
                // When neither source gave a sender, a tap on the avatar does nothing.
                if (sendUser != null) {
                    // go to character profile page
                    AiRoleMemberActivity.openWithMember(context2, sendUser, 0, AiRoleMemberActivity.defaultFrom())
                }
            }
        }

        /**
         * set user content message
         */
        matchesData(data)
        binding.messageContent.visibility = View.VISIBLE
        // The highlighting call takes data.sendUser's id, not the sendUser resolved above.
        LinkUtil.setHighlightedText(binding.messageContent, data.content, "chat", data.sendUser.id)
        // A long press opens a popup anchored to the text. Its only action copies the raw content
        // and shows a success toast. Returning true consumes the event, so no plain click follows.
        binding.messageContent.setOnLongClickListener {
            val copyPop = ChatOtherMsgOnlyCopyPop(itemView.context, {
                UiConfig.uiHelper.copyToClipboard(data.content)
                showToast(getString2(R.string.common__notice__copy_success))
            })
            copyPop.showAtAnchor(binding.messageContent)
            true
        }
    }

    /**
     * Accepts every message, because the holder makes no type check of its own.
     */
    override fun matchesData(data: ChatMessageData): Boolean {
        return true
    }

}

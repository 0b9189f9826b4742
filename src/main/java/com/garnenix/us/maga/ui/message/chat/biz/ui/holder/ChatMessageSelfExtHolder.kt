/*
 * Binds one chat message row: it loads the avatar from MagaUsage.member, shows the text with its
 * parenthesized parts highlighted, and sets the score-up, collect and status flags. The text is
 * the transcript from the parsed audio-text payload when there is one, otherwise data.content.
 * onBindData sets the avatar and status-flag click handlers, then hands off to onUpdateData, which
 * sets the text and the long-press menu and ends by calling updateFlags. Both popups get
 * updateFlags as their refresh callback, so a change made from a menu repaints this row's flags.
 * Tapping the status flag opens a confirmation dialog whose positive button passes the message to
 * ChatMessageActivity.sendTextMessage.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.holder

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.core.view.isVisible
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.showToast
import com.garnenix.us.maga.getString
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.dialog.MagaDialog
import com.garnenix.us.maga.ui.member.MemberActivity
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.parseAudioTextContent
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatMessageViewModel
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.opdlg.ChatHistoryMsgPop
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.opdlg.ChatSelfMsgPop
import unnamed.ChatMessageSelfExtBinding
import unnamed.MagaDialogListener
import unnamed.MagaImageLoader
import unnamed.SpanHighlighter

class ChatMessageSelfExtHolder(view: View) : BaseMagaViewHolder<ChatMessageData>(view) {
    val binding: ChatMessageSelfExtBinding = ChatMessageSelfExtBinding.bind(view)

    /**
     * Only status 2 shows the flag, and 0 and 1 hide it. Any other value leaves the visibility
     * unchanged, which is why updateFlags maps unknown statuses to 0 before calling this.
     */
    fun updateStatusVisibility(status: Int) {
        when (status) {
            1 -> {
                binding.statusFlag.visibility = View.GONE
            }
            2 -> {
                binding.statusFlag.visibility = View.VISIBLE
            }
            0 -> {
                binding.statusFlag.visibility = View.GONE
            }
        }
    }

    override fun onBindData(data: ChatMessageData) {
        // The avatar image comes from MagaUsage.member, but a click opens the profile of
        // data.sendUser.id.
        MagaImageLoader.loadMemberAvatar(binding.avatar, MagaUsage.member)
        binding.avatar.setThrottleClickListener {
            // When the user is not logged in, a click on the avatar does nothing.
            if (AuthManager.isLoggedIn()) {
                val context = context2
                val intent = Intent(context, MemberActivity::class.java)
                intent.putExtra("__intent_data", Member(id = data.sendUser.id))
                // Starting from a non-activity context needs a new task
                if (UiConfig.findActivity(context) == null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent, null)
            }
        }
        // This is a plain listener, unlike the throttled avatar click. The flag can only be tapped
        // while it is visible, which happens only at status 2.
        binding.statusFlag.setOnClickListener {
            showDeleteDialog()
        }
        onUpdateData(data)
    }

    override fun onUpdateData(data: ChatMessageData): Boolean {
        val audioTextContent = parseAudioTextContent(data)
        val realContent = audioTextContent?.textContent?.content ?: data.content
        // The highlight ranges are cached on the message object, so they are computed once per
        // message and reused on every later rebind.
        if (data.highlightOs == null) {
            data.highlightOs = SpanHighlighter.findParenthesizedParts(realContent)
        }
        SpanHighlighter.setColoredText(binding.messageContent, realContent, data.highlightOs,
            R.color.c_FF8CDAFF)
        binding.messageContent.setOnLongClickListener {
            // The mExtend entries decide which popup appears. If chatSource is true, the history
            // popup opens. Otherwise ChatSelfMsgPop opens with the chatStyle member, falling back
            // to data.receiveUser, and with a flag that is true unless the status is 2.
            if(adapter.mExtend[ChatMessageActivity.chatSource] == true) {
                ChatHistoryMsgPop(context2, data, { updateFlags() },
                    data.receiveUser.id).showAlignedEnd(binding.messageContent)
            } else {
                val receiveMember = (adapter.mExtend[ChatMessageActivity.chatStyle] as? Member
                    ?: data.receiveUser)
                val chatViewModel = (adapter.mExtend[ChatMessageActivity.chatFlag] as? ChatMessageViewModel)
                // The !! throws unless mExtend[chatFlag] holds a ChatMessageViewModel.
                ChatSelfMsgPop(context2, receiveMember, data, chatViewModel!!, data.status != 2,
                    copyCallBack = {
                        UiConfig.copyToClipboard(realContent)
                        showToast(getString(R.string.magaui_copy_completed))
                    }, refreshCallBack = { updateFlags() }).showAtAnchor(binding.messageContent)
            }
            // Returning false leaves the long press unconsumed.
            false
        }
        updateFlags()
        return true
    }

    fun showDeleteDialog() {
        val dialog = MagaDialog(context2)
        // The dialog can't be cancelled, so only the two buttons close it, and onCancel is left
        // empty.
        dialog.setCancelable(false)
        dialog.bindDialog(
            "",
            getString(R.string.magaui_chat_delete_prompt),
            getString(R.string.magaui_delete),
            getString(R.string.magaui_cancel),
            object : MagaDialogListener {
                override fun onPositive(dialog: DialogInterface) {
                    dialog.dismiss()
                    val context = context2
                    // The message is only passed on when the holder's context is a
                    // ChatMessageActivity; in any other context the button just dismisses the
                    // dialog.
                    if(context is ChatMessageActivity) {
                        context.sendTextMessage(data)
                    }
                }

                override fun onNegative(dialog: DialogInterface) {
                    dialog.dismiss()
                }

                override fun onCancel(dialog: DialogInterface) {
                }
            })
        dialog.messageView.setTextColor(getColorRes(R.color.m_color_18191A, context2))
        dialog.messageView.setTextSize(16f)
        dialog.show()
    }

    fun updateFlags() {
        // If the payload does not parse, or has no extLikeContent, this counts as false, and the
        // row gets the default background with the score-up flag hidden.
        val isScoreUpFlag =
            parseAudioTextContent(data)?.extLikeContent?.isScoreUp == true
        if (isScoreUpFlag) {
            binding.messageContent.setBackgroundResource(R.drawable.bg_f_eef3f7_12_rb)
            binding.scoreUpFlag.isVisible = true
        } else {
            binding.messageContent.setBackgroundResource(R.drawable.bg_f_2896d3_12_rb)
            binding.scoreUpFlag.isVisible = false
        }
        binding.collectFlag.isVisible = parseAudioTextContent(data)?.extLikeContent?.isCollect == true
        // Any status outside 0..2 is treated as 0, so the status flag is hidden.
        when (data.status) {
            0 -> {
                updateStatusVisibility(0)
            }
            1 -> {
                updateStatusVisibility(data.status)
            }
            2 -> {
                updateStatusVisibility(data.status)
            }
            else -> {
                updateStatusVisibility(0)
            }
        }
    }

}

/*
 * Renders a chat message sent by the current user: the signed-in member's avatar, the text with
 * its parenthesized parts colored, and a status icon. onBindData sets up the avatar and
 * status-icon clicks once, then hands off to onUpdateData, which redraws the text, the long-press
 * handler and the icon visibility and can also run alone for a refresh. A long press reads values
 * the adapter shares through mExtend (the chatSource flag, the member to act on, the view model)
 * and opens the message operation popup. Tapping the status icon asks for confirmation and then
 * resends the message through the hosting chat activity.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.holder

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.showToast
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.dialog.MagaDialog
import com.garnenix.us.maga.ui.member.MemberActivity
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatMessageViewModel
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.opdlg.ChatSelfMsgPop
import unnamed.ChatMessageSelfBinding
import unnamed.ImageLoader
import unnamed.MagaDialogListener
import unnamed.SpanHighlighter

class ChatMessageSelfHolder(view: View) : BaseMagaViewHolder<ChatMessageData>(view) {
    private val binding = ChatMessageSelfBinding.bind(view)

    override fun onBindData(data: ChatMessageData) {
        // The avatar always shows the current member from MagaUsage, but a click opens the page of
        // data.sendUser by id.
        ImageLoader.instance.loadMemberAvatar(binding.avatar, MagaUsage.instance.member)
        binding.avatar.setThrottleClickListener {
            if (AuthManager.instance.isLoggedIn()) {
                val holderContext = context
                val intent = Intent(holderContext, MemberActivity::class.java)
                // The member page receives a Member that carries only the sender's id under the
                // "__intent_data" key.
                intent.putExtra("__intent_data", Member(id = data.sendUser.id))
                // A context that is not an activity needs a new task to start one
                if (UiConfig.uiHelper.findActivity(holderContext) == null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                holderContext.startActivity(intent, null)
            }
        }
        binding.statusIcon.setOnClickListener { onStatusIconClick(it) }
        // A full bind ends in the same drawing path as a partial refresh, so both produce the same
        // text and icon state.
        onUpdateData(data)
    }

    override fun onUpdateData(data: ChatMessageData): Boolean {
        // Highlight ranges are computed on the first bind only and cached on the message object,
        // so later binds and refreshes reuse them.
        if (data.highlightOs == null) {
            data.highlightOs = SpanHighlighter.findParenthesizedParts(data.content)
        }
        SpanHighlighter.setColoredText(
            binding.messageContent,
            data.content,
            data.highlightOs,
            R.color.base_main
        )
        binding.messageContent.setOnLongClickListener { onMessageLongClick(data, it) }
        // Only statuses 1 and 2 are passed through; any other value is sent as 0, which hides the
        // icon. For example, status 5 becomes 0 and the icon is GONE.
        when (data.status) {
            1 -> {
                updateStatusView(data.status)
            }
            2 -> {
                updateStatusView(data.status)
            }
            else -> {
                updateStatusView(0)
            }
        }
        return true
    }

    private fun onStatusIconClick(view: View) {
        showRecallDialog()
    }

    private fun onMessageLongClick(data: ChatMessageData, view: View): Boolean {
        // If the adapter's chatSource entry is true, a long press shows nothing. A missing or
        // non-Boolean entry counts as false.
        val chatSource = adapter.mExtend[ChatMessageActivity.chatSource] as? Boolean ?: false
        if (chatSource) {
            return false
        }
        // The popup acts on the member stored under chatStyle when present, otherwise on the
        // message's receiver.
        val operationUser =
            adapter.mExtend[ChatMessageActivity.chatStyle] as? Member ?: data.receiveUser
        val viewModel = adapter.mExtend[ChatMessageActivity.chatFlag] as? ChatMessageViewModel
        ChatSelfMsgPop(context, operationUser, data, viewModel!!,
            copyCallBack = {
                UiConfig.uiHelper.copyToClipboard(data.content)
                showToast(getString2(R.string.base_copy_success))
            },
            refMsgClickCallBack = {
            }).showAtAnchor(binding.messageContent)
        // Returns false even after showing the popup, so Android does not treat the long click as
        // consumed.
        return false
    }

    private fun showRecallDialog() {
        val dialog = MagaDialog(context)
        // Because the dialog is not cancelable, only the two buttons close it; that is why
        // onCancel is left empty.
        dialog.setCancelable(false)
        dialog.setDialogListener("",
            getString2(R.string.msg_resend_note),
            getString2(R.string.base_cancel),
            getString2(R.string.base_resend),
            object : MagaDialogListener {
                override fun onPositive(dialog: DialogInterface) {
                    dialog.dismiss()
                    val activity = context
                    // Resending happens only when the holder's context is the ChatMessageActivity
                    // itself; in any other context the dialog just closes.
                    if (activity is ChatMessageActivity) {
                        activity.sendTextMessage(data)
                    }
                }

                override fun onNegative(dialog: DialogInterface) {
                    dialog.dismiss()
                }

                override fun onCancel(dialog: DialogInterface) {
                }
            })
        // Message styling is applied after the listener is set and before show, so it overrides
        // the dialog's defaults.
        dialog.messageView.setTextColor(getColorRes(R.color.black, context))
        dialog.messageView.textSize = 16f
        dialog.show()
    }

    /**
     * 0 and 1 hide the icon and 2 shows it. Any other value leaves the current visibility
     * untouched, which is why callers normalize to 0 first.
     */
    private fun updateStatusView(status: Int) {
        when (status) {
            0, 1 -> {
                binding.statusIcon.visibility = View.GONE
            }
            2 -> {
                binding.statusIcon.visibility = View.VISIBLE
            }
        }
    }
}

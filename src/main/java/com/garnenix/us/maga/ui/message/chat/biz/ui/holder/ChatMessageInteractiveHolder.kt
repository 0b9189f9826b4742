/*
 * Shows an interactive card message: a title, an optional tip line and a collapsible description,
 * all taken from the parsed inactive-message payload, plus a confirm/cancel dialog. onBindData
 * fills the fixed parts and wires both buttons. A button click shows a loading dialog, calls
 * chatEndCardClick with true or false, then reruns updateContent. updateContent uses the payload
 * status, whether this row is last in the adapter and cardShouldHide to choose what shows and the
 * row height.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.holder

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.R
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.parseInactiveMsg
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatMessageViewModel
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import unnamed.ChatMessageInteractiveBinding
import unnamed.LoadingDialog
import kotlinx.coroutines.launch

class ChatMessageInteractiveHolder(view: View) : BaseMagaViewHolder<ChatMessageData>(view) {
    /**
     * Bound to the item view on first access and reused on every later bind of this holder.
     */
    private val binding by lazy { ChatMessageInteractiveBinding.bind(view) }

    override fun onBindData(data: ChatMessageData) {
        binding.titleText.text = data.parseInactiveMsg()?.card?.tipText
        // TextUtils.isEmpty treats null as empty, so a missing payload or tipText also hides the
        // tip row.
        if (TextUtils.isEmpty(data.parseInactiveMsg()?.tipText)) {
            binding.tvTips.visibility = View.GONE
        } else {
            binding.tvTips.text = data.parseInactiveMsg()?.tipText
            binding.tvTips.visibility = View.VISIBLE
        }
        binding.description.apply {
            setTextColor(R.color.text_color_02_1_black)
            setToggleTextColor(R.color.amber)
            maxCollapsedLines = 2
            text = data.parseInactiveMsg()?.card?.desc
        }

        updateContent(data)

        // The view model and chat member come from the adapter's mExtend map, and the safe casts
        // leave them null if absent. With no view model, the loading dialog still shows and
        // closes, and no request is made.
        binding.dialogPositive.setThrottleClickListener {
            lifecycleScope.launch {
                val viewModel = adapter.mExtend[ChatMessageActivity.chatFlag] as? ChatMessageViewModel
                val chatStyle = adapter.mExtend[ChatMessageActivity.chatStyle] as? Member
                // The chat member's id wins, then the sender's id, then 0L. With no member and
                // sendUser id 42, otherId is 42.
                val otherId = chatStyle?.id ?: data.sendUser?.id ?: 0L
                LoadingDialog.show(context)
                viewModel?.apply {
                    chatEndCardClick(data, otherId, data.parseInactiveMsg()?.id ?: 0, true)
                }
                // Rerun after the click so the dialog and row height follow whatever status the
                // data carries now.
                updateContent(data)
                LoadingDialog.dismiss(context)
            }
        }
        binding.dialogNegative.setThrottleClickListener {
            lifecycleScope.launch {
                val viewModel = adapter.mExtend[ChatMessageActivity.chatFlag] as? ChatMessageViewModel
                val chatStyle = adapter.mExtend[ChatMessageActivity.chatStyle] as? Member
                val otherId = chatStyle?.id ?: data.sendUser?.id ?: 0L

                LoadingDialog.show(context)
                viewModel?.apply {
                    chatEndCardClick(data, otherId, data.parseInactiveMsg()?.id ?: 0, false)
                }
                updateContent(data)
                LoadingDialog.dismiss(context)
            }
        }
    }

    override fun updateContent(data: ChatMessageData): Boolean {
        binding.firstText.text = data.parseInactiveMsg()?.alert?.desc
        binding.dialogPositive.text = data.parseInactiveMsg()?.alert?.confirm
        binding.dialogNegative.text = data.parseInactiveMsg()?.alert?.cancle

        // Status 1 hides the dialog but keeps the message part and a wrap-content height.
        return if (data.parseInactiveMsg()?.status == 1) {
            binding.dialog.visibility = View.GONE
            binding.msgShow.visibility = View.VISIBLE
            binding.root.layoutParams = (binding.root.layoutParams as ViewGroup.LayoutParams).apply {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            false
        } else {
            // The row counts as last when the final list index equal to data is the final adapter
            // position. If data is not found, lastIndexOf gives -1, which matches only when
            // itemCount is 0.
            val last =
                adapter.list.lastIndexOf(data) == adapter.itemCount - 1
            val emptyMsg = TextUtils.isEmpty(data.parseInactiveMsg()?.tipText)
            // The dialog shows only on the last row, with status other than 2 and cardShouldHide
            // not true. A null cardShouldHide counts as not hidden.
            if (data.parseInactiveMsg()?.status != 2 && last && data.cardShouldHide != true) {
                binding.dialog.visibility = View.VISIBLE
                binding.msgShow.visibility = View.VISIBLE
                binding.root.layoutParams = (binding.root.layoutParams as ViewGroup.LayoutParams).apply {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            } else {
                // With no tip text there is nothing left to show, so the row is set to zero
                // height. For example, status 2 with an empty tipText gives a 0-pixel row.
                if (emptyMsg) {
                    binding.root.layoutParams = (binding.root.layoutParams as ViewGroup.LayoutParams).apply {
                        height = 0
                    }
                } else {
                    binding.dialog.visibility = View.GONE
                    binding.msgShow.visibility = View.GONE
                    binding.root.layoutParams = (binding.root.layoutParams as ViewGroup.LayoutParams).apply {
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                }
            }
            // Both branches return false.
            false
        }
    }
}

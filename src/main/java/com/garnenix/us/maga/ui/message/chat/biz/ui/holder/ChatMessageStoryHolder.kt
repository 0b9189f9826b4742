/*
 * Binds a story-type chat message into a card. The title, description, button label and cover
 * image all come from the story payload that ChatMessageUtils extracts from the message, and
 * tapping the card opens that payload's scheme. The payload is looked up again for each field;
 * when it is absent, the text fields get null, the button keeps a fixed label and the cover loads
 * from an empty string.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.holder

import android.app.Activity
import android.view.View

import cn.melbezo.frodo.ktx.onClick

import com.bumptech.glide.Glide
import com.garnenix.us.maga.CocoSchemeUtil
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageUtils

import unnamed.ChatMessageStoryBinding
import unnamed.ImageTransform

class ChatMessageStoryHolder(view: View) : BaseMagaViewHolder<ChatMessageData>(view) {

    private val binding by lazy {
        ChatMessageStoryBinding.bind(view)
    }

    /**
     * Story cards never take part in item selection, whatever the message holds.
     */
    override fun isItemSelectable(data: ChatMessageData): Boolean {
        return false
    }

    override fun onBindData(data: ChatMessageData) {
        binding.title.text = ChatMessageUtils.getStoryMsg(data)?.title
        binding.desc.text = ChatMessageUtils.getStoryMsg(data)?.desc

        binding.button.text = ChatMessageUtils.getStoryMsg(data)?.btn ?: "立即进入"

        Glide.with(context)
            .load(ChatMessageUtils.getStoryMsg(data)?.url ?: "")
            .transform(ImageTransform())
            .into(binding.cover)

        binding.root.onClick {
            // The cast requires the holder's context to be an Activity; any other context throws
            // ClassCastException on tap.
            CocoSchemeUtil.openScheme(context as Activity, ChatMessageUtils.getStoryMsg(data)?.scheme)
        }
    }
}

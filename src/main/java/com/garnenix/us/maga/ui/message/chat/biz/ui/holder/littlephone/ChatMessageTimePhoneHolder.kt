/*
 * Timestamp row for the chat list whose data arrives as any Number and is converted to Long before
 * display. updateTime reads the chat role and label from the adapter's shared mExtend map. The
 * label flag chooses between time and date formatting, and the role's theme mode chooses the
 * bubble background and text color.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.holder.littlephone

import android.view.View

import com.garnenix.us.maga.R
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity

import unnamed.ChatMessageTimePhoneBinding
import unnamed.ChatThemeStore
import unnamed.TimeTextFormatter
import unnamed.TypeFlags

class ChatMessageTimePhoneHolder(view: View) :
    BaseMagaViewHolder<Any>(view) {
    val binding by lazy { ChatMessageTimePhoneBinding.bind(view) }
    fun bindTime(data: Long) {
        updateTime(data)
    }

    fun updateTime(data: Long) : Boolean {
        // A missing or non-String role becomes an empty string.
        val role = adapter.mExtend[ChatMessageActivity.chatRole] as? String ?: ""
        // A missing or non-Int label defaults to 1.
        val label = adapter.mExtend[ChatMessageActivity.chatLabel] as? Int ?: 1
        if(TypeFlags.isType256(label)){
            binding.time.text = TimeTextFormatter.formatTime(data,false)
        }else{
            binding.time.text = TimeTextFormatter.formatDate(data,false)
        }
        if(ChatThemeStore.isUiPureMode(role)){
            binding.time.setBackgroundResource(R.drawable.chat_time_bubble_normal)
            binding.time.setTextColor(2131099798.getColorRes(context))
        }else{
            binding.time.setBackgroundResource(R.drawable.chat_time_bubble_dark)
            binding.time.setTextColor(R.color.material_on_primary_emphasis_medium.getColorRes(context))
        }
        return false
    }

    override fun bindData(data: Any) {
        // Data that is not a Number throws ClassCastException.
        bindTime((data as Number).toLong())
    }

    override fun matchesData(data: Any): Boolean {
        return updateTime((data as Number).toLong())
    }
}

/*
 * Shows a timestamp row between chat messages. Its data is a bare Number that is converted to
 * Long. The chatLabel type from the adapter's mExtend picks the long or short TimeFormatter
 * output, and the chatRole picks the pure-mode or normal styling that the system tip holder also
 * uses. Binding and updating both end in updateTimeText.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.holder

import android.view.View
import com.garnenix.us.maga.R
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import unnamed.ChatThemeStore
import unnamed.ChatTimeBinding
import unnamed.TimeFormatter
import unnamed.TypeFlags

class ChatMessageTimeHolder(view: View) : BaseMagaViewHolder<Any>(view) {

    private val binding: ChatTimeBinding by lazy {
        ChatTimeBinding.bind(view)
    }

    override fun onBindData(data: Any) {
        // The data must be a Number of any kind; any other type throws ClassCastException. A
        // fractional value is truncated by toLong.
        bindTime((data as Number).toLong())
    }

    override fun onUpdateData(data: Any): Boolean {
        return updateTimeText((data as Number).toLong())
    }

    private fun bindTime(data: Long) {
        updateTimeText(data)
    }

    private fun updateTimeText(data: Long): Boolean {
        val role = adapter.mExtend[ChatMessageActivity.chatRole] as? String ?: ""
        // A missing or non-Int label defaults to 1 before TypeFlags.isType256 decides between the
        // long and short format.
        val type = adapter.mExtend[ChatMessageActivity.chatLabel] as? Int ?: 1
        if (TypeFlags.isType256(type)) {
            binding.text.text =
                TimeFormatter.formatLong(
                    data,
                    false
                )
        } else {
            binding.text.text =
                TimeFormatter.formatShort(
                    data,
                    false
                )
        }
        // This uses the same drawable and color pair as the system tip, so the time and tip rows
        // match in either theme.
        if (ChatThemeStore.instance.isUiPureMode(role)) {
            binding.text.setBackgroundResource(R.drawable.shape_chat_sys_gray)
            binding.text.setTextColor(getColorRes(R.color.base_sub_note, context))
        } else {
            binding.text.setBackgroundResource(R.drawable.shape_chat_sys_message_bg)
            binding.text.setTextColor(getColorRes(R.color.base_main_text, context))
        }
        return false
    }
}

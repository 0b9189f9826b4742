/*
 * Opens an inner-voice dialog when a chat row is tapped. A main-scope coroutine shows a loading
 * dialog and then takes the data parsed from the message itself when its whisperId is 0. Otherwise
 * it fetches the data through a ChatMessageViewModel or, if there is none, a ChatHistoryViewModel,
 * taken from the adapter's mExtend map. The dialog opens only for non-null data while the host
 * activity is not finishing.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.holder

import android.app.Activity
import android.view.View
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.parseInnerVoiceData
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatMessageViewModel
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.innervoice.InnerVoiceDlg
import com.garnenix.us.maga.ui.message.chat.history.record.service.ChatHistoryViewModel
import kotlinx.coroutines.launch
import unnamed.ChatMessageInnerVoiceBinding
import unnamed.LoadingDialog
import unnamed.mainScope

class ChatMessageInnerVoiceHolder(view: View) : BaseMagaViewHolder<ChatMessageData>(view) {

    private val binding by lazy { ChatMessageInnerVoiceBinding.bind(view) }

    override fun matchesData(data: ChatMessageData): Boolean {
        return false
    }

    override fun onBindData(data: ChatMessageData) {
        binding.root.setThrottleClickListener {
            // Uses a Member stored under the chatStyle key and falls back to the sender; both
            // fetch branches below need this to be non-null.
            val other: Member? = adapter.mExtend[ChatMessageActivity.chatStyle] as? Member ?: data.sendUser
            val viewModel = adapter.mExtend[ChatMessageActivity.chatFlag] as? ChatMessageViewModel
            val viewModelInHistory = adapter.mExtend[ChatMessageActivity.chatScene] as? ChatHistoryViewModel

            mainScope().launch {
                LoadingDialog.show(context)
                // A null parse result gives a null whisperId, which fails this check, so such a
                // message goes to a fetch with whisperId 0.
                val innerVoiceData = if (parseInnerVoiceData(data)?.whisperId == 0L) {
                    parseInnerVoiceData(data)
                } else if (viewModel != null) {
                    viewModel.getInnerVoiceData(
                        other!!,
                        parseInnerVoiceData(data)?.whisperId?:0L
                    )
                } else {
                    viewModelInHistory?.getInnerVoiceData(
                        other!!,
                        data.sessionId,
                        parseInnerVoiceData(data)?.whisperId?:0L
                    )
                }
                // The cast requires the holder's context to be an Activity.
                if (innerVoiceData != null && !(context as Activity).isFinishing) {
                    InnerVoiceDlg(context).apply {
                        setData(other, innerVoiceData)
                    }.show()
                }
                // Runs on the path that completes normally, whether or not a dialog was shown.
                LoadingDialog.dismiss(context)
            }
        }
    }
}

/*
 * Shows an inspire-joy tail row that reads no data: it has no binding, and its bind step only
 * calls matchesData, which returns false.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.holder

import android.view.View
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData

class ChatMessageInspireJoyTailHolder(view: View) : BaseMagaViewHolder<ChatMessageData>(view) {

    override fun matchesData(data: ChatMessageData): Boolean {
        return false
    }

    override fun onBindData(data: ChatMessageData) {
        matchesData(data)
    }

}

/*
 * Holds an InspirationData row whose bind step only calls matchesData, which returns false and
 * does not touch the views or the lazily created binding.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.holder

import android.view.View
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.InspirationData
import unnamed.ChatMessageInspirationBinding

class ChatMessageInspirationHolder(view: View) : BaseMagaViewHolder<InspirationData>(view) {

    private val binding by lazy { ChatMessageInspirationBinding.bind(view) }

    override fun matchesData(data: InspirationData): Boolean {
        return false
    }

    override fun onBindData(data: InspirationData) {
        matchesData(data)
    }
}

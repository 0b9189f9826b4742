package com.garnenix.us.maga.ui.tabs.msg.holder

import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import unnamed.EmptyViewClickEvent
import unnamed.EventDispatcher

/** The row shown when there are no sessions: a tap asks the home shell to go to the home tab. */
class ChatGoToHomePageHolder(view: View) : FlowHolder<EmptyChatData>(view) {
    override fun bindData(data: EmptyChatData) {
        itemView.setOnClickListener { EventDispatcher.post(EmptyViewClickEvent()) }
    }

    override fun matchesData(data: EmptyChatData): Boolean = false
}

/*
 * Picks the row holder class for each collected chat message, so the adapter can show messages the
 * user sent differently from messages sent by others.
 */
package com.garnenix.us.maga.ui.message.chat.history.collect.subpage

import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.api.entity.chathistory.ChatMsgShortData
import com.garnenix.us.maga.ui.message.chat.history.collect.holder.ChatCollectHolder
import com.garnenix.us.maga.ui.message.chat.history.collect.holder.ChatCollectSelfHolder

class CollectHolderDispatcher: FlowAdapter.Dispatcher<ChatMsgShortData>() {
    override fun dispatch(data: ChatMsgShortData): Class<out FlowHolder<*>> {
        // isFromSelf true gives ChatCollectSelfHolder, and every other message gets
        // ChatCollectHolder.
        return if (data.isFromSelf) {
            ChatCollectSelfHolder::class.java
        } else {
            ChatCollectHolder::class.java
        }
    }
}

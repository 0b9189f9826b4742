/*
 * Wraps one page of server chat messages and turns it into local ChatMessage objects and a paging
 * record. formatData or formatHistoryData fill formatMsgList by mapping each server message
 * through ChatMessageMapper. isValid runs formatData on its first call, while the list is still
 * null. toLoadRecord then builds the next cursor from the page.
 */
package com.garnenix.us.maga.ui.message.chat.server.entry.server

import androidx.annotation.Keep
import com.garnenix.us.maga.ui.message.chat.biz.entry.session.SessionGroupExtData
import com.garnenix.us.maga.ui.message.chat.db.table.ChatMessage
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import unnamed.ChatMessageMapper

@Keep
data class ChatMessagesResponse(
    @SerializedName("messages")
    var messages: MutableList<ChatMessageFromServer>? = null,

    @SerializedName("state")
    val state: String? = null,

    @SerializedName("index")
    var index: Int = 0,

    @SerializedName("group_info")
    val groupInfo: SessionGroupExtData? = null,

    @SerializedName("we_chat_info")
    val weChatInfo: ChatHistoryWeChatInfo? = null,

    /**
     * 内存缓存，不需要反序列化、序列化
     */
    @Expose(
        deserialize = false,
        serialize = false
    )
    var formatMsgList: MutableList<ChatMessage>? = null
) {
    companion object {
        const val STATE_OVER = "OVER"
    }

    fun formatData() {
        formatMsgList = mutableListOf()
        messages?.forEach {
            formatMsgList!!.add(ChatMessageMapper.fromServer(it))
        }
        // 生成一份新的列表副本
        formatMsgList = formatMsgList?.toList()?.toMutableList()
    }

    /**
     * Same mapping as formatData, but it keeps the list it built without making the extra copy.
     */
    fun formatHistoryData() {
        formatMsgList = mutableListOf()
        messages?.forEach {
            formatMsgList!!.add(ChatMessageMapper.fromServer(it))
        }
    }

    /**
     * Returns false if the server marked the state OVER or the page is null or empty; for example,
     * state OVER with 20 messages gives false.
     */
    fun haMore(): Boolean {
        return state != STATE_OVER && !messages.isNullOrEmpty()
    }

    // Callers also read these checks as properties; the JVM names keep them apart.
    val isValid: Boolean @JvmName("validValue") get() = isValid()

    fun isValid(): Boolean {
        if (formatMsgList == null) {
            formatData()
        }
        // Validity depends only on the raw messages, not on how many entries the mapping produced.
        return !messages.isNullOrEmpty()
    }

    fun toLoadRecord(): ChatMessagesRecord {
        if (!isValid()) {
            return ChatMessagesRecord()
        }
        // The first message's id becomes the cursor; if that id is null it falls back to 0, so the
        // record's hasMore then reports false.
        val lastMsgId = messages?.firstOrNull()?.msgId ?: 0L
        val haMore = haMore()
        return ChatMessagesRecord(lastMsgId = lastMsgId, hasOldMore = haMore)
    }
}

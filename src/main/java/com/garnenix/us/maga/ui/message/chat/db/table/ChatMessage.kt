/*
 * Maps one chat message to a Room row whose column fields each start from the matching constructor
 * parameter. unique_id is the primary key, so rows are keyed by that string and not by msg_id.
 */
package com.garnenix.us.maga.ui.message.chat.db.table

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData

/**
 * 私信消息表 chat_message 的一行。data 存消息的 JSON（ChatMessageData）。
 * isFromLongConnect marks a row that arrived over the long connection; it is not stored.
 */
@Entity(tableName = "chat_message")
class ChatMessage(
    id: String,
    msgId: Long,
    sessionId: Long,
    toMid: Long,
    timestamp: Long,
    status: Int,
    messageData: ChatMessageData?,
    isFromLongConnect: Int = 0,
    unread: Int = 0,
) {
    @PrimaryKey
    @ColumnInfo(name = "unique_id")
    var uniqueId: String = id

    @ColumnInfo(name = "msg_id")
    var msgId: Long = msgId

    @ColumnInfo(name = "session_id")
    var sessionId: Long = sessionId

    @ColumnInfo(name = "to_mid")
    var toMid: Long = toMid

    // 秒
    @ColumnInfo(name = "time")
    var sendTime: Long = timestamp

    @ColumnInfo(name = "status")
    var status: Int = status

    /**
     * Unlike the other columns this is a val, so a message's stored body cannot be changed on the
     * object; a changed body needs a new ChatMessage.
     */
    @ColumnInfo(name = "data")
    val data: ChatMessageData? = messageData

    @ColumnInfo(name = "unread")
    var unread: Int = unread

    @Ignore
    var isFromLongConnect: Int = isFromLongConnect
}

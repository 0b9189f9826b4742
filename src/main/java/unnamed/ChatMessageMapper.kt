/*
 * Turns the two incoming chat message shapes into the local ChatMessage row with its nested
 * ChatMessageData: one pushed over the long connection, and one returned by the server. The row id
 * joins sender id, receiver id and message id as plain strings with no separator. For example,
 * sender "12", receiver "34" and message "5" give "12345".
 */
package unnamed

import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.db.table.ChatMessage
import com.garnenix.us.maga.ui.message.chat.server.entry.server.ChatMessageFromLongConnect
import com.garnenix.us.maga.ui.message.chat.server.entry.server.ChatMessageFromServer

/**
 * A long-connection message carries no sender, so the caller passes it in. The status is always 0,
 * the row is marked isFromLongConnect = 1, and the receiver is a Member built from toMid alone.
 */
fun ChatMessageFromLongConnect.fromLongConnect(from: Member): ChatMessage {
    return ChatMessage(
        id = "${from.id}$toMid$msgId",
        msgId = msgId,
        sessionId = sessionId,
        toMid = toMid,
        timestamp = time,
        status = 0,
        messageData = ChatMessageData(
            msgId = msgId,
            sessionId = sessionId,
            content = content,
            sendUser = from,
            receiveUser = Member(toMid),
            sendTime = time,
            0,
            mType = mType,
            msgExtData = msgExtData?.toMessageExtData()
        ),
        isFromLongConnect = 1
    )
}

/**
 * Keeps the server's status. When fromMember or toMember is null, it builds a Member from the bare
 * id. sessionType is passed on as sessionTypeThrough.
 */
fun ChatMessageFromServer.fromServer(): ChatMessage {
    return ChatMessage(
        id = "$fromMid$toMid$msgId",
        msgId = msgId,
        sessionId = sessionId,
        toMid = toMid,
        timestamp = time,
        status = status,
        messageData = ChatMessageData(
            msgId = msgId,
            sessionId = sessionId,
            content = content,
            sendUser = fromMember ?: Member(fromMid),
            receiveUser = toMember ?: Member(toMid),
            sendTime = time,
            0,
            mType = mType,
            msgExtData = msgExtData?.toMessageExtData(),
            sessionTypeThrough = sessionType
        ),
    )
}

/**
 * toChatMessage and map both just call fromServer, so all three give the same row.
 */
fun ChatMessageFromServer.toChatMessage(): ChatMessage = fromServer()

fun ChatMessageFromServer.map(): ChatMessage = fromServer()

/** The mappers above under the object name the callers use. */
object ChatMessageMapper {
    // @JvmStatic lets Java code call these through the object name without INSTANCE.
    @JvmStatic
    fun fromLongConnect(message: ChatMessageFromLongConnect, from: Member): ChatMessage = message.fromLongConnect(from)

    @JvmStatic
    fun fromServer(message: ChatMessageFromServer): ChatMessage = message.fromServer()
}

/*
 * Converts server session and message payloads into local chat models. toSessionModel builds a
 * ChatSession around a nested SessionData and reuses toChatMessageData for the last message.
 * toSessionInfo keeps only the id and type.
 */
package unnamed

import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.session.SessionData
import com.garnenix.us.maga.ui.message.chat.biz.entry.session.SessionInfo
import com.garnenix.us.maga.ui.message.chat.server.entry.server.SessionFromServer
import com.garnenix.us.maga.ui.message.chat.server.entry.server.SessionMessageFromServer

/**
 * The message takes the given sessionId, a second member with id 0, and a fixed 0 in the integer
 * field after time.
 */
fun SessionMessageFromServer.toChatMessageData(sessionId: Long): ChatMessageData {
    return ChatMessageData(
        this.msgId,
        sessionId,
        this.content,
        // Members carry only their id; all other fields keep their defaults.
        Member(this.fromMid),
        Member(0L),
        this.time,
        0,
        this.mType,
        this.msgExtData?.toMessageExtData(),
    )
}

fun SessionFromServer.toSessionModel(): ChatSession {
    // message must be non-null, or the first !! throws NullPointerException. Both id slots take
    // the last message's msgId. System.currentTimeMillis() is called twice, so the two timestamps
    // can differ slightly. isTopFlag becomes 1 or 0 in both places.
    return ChatSession(
        this.sessionId,
        System.currentTimeMillis(),
        this.sessionType,
        this.otherMid,
        MagaUsage.getMemberId(),
        this.message!!.msgId,
        this.message!!.msgId,
        this.message!!.time,
        this.unreadCount,
        SessionData(
            this.sessionId,
            System.currentTimeMillis(),
            this.sessionType,
            0,
            this.otherUser,
            this.message.toChatMessageData(this.sessionId),
            this.message.time,
            this.unreadCount,
            storeExt = this.storeExt,
            activeStatus = this.activeStatus,
            extData = this.sessionExtData,
            sessionExtServerData = this.sessionExtServerData,
            isTop = if (this.isTopFlag) 1 else 0,
            topStatus = this.toppedStatusTime,
            mainOtherId = this.otherMainId,
            remarkName = this.remarkName,
        ),
        this.activeStatus,
        this.sessionExtData,
        this.toppedStatusTime,
        if (this.isTopFlag) 1 else 0,
        this.otherMainId,
    )
}

/**
 * Every other SessionInfo field keeps its default value.
 */
fun SessionFromServer.toSessionInfo(): SessionInfo {
    return SessionInfo(
        sessionId = this.sessionId,
        sessionType = this.sessionType,
    )
}

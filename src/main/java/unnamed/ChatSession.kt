/*
 * A mutable session record with a default for every field; the properties at the end are read-only
 * aliases over sId, data, lastMsgId, otherMid and type, so setting the underlying var also changes
 * the alias.
 */
package unnamed

import com.garnenix.us.maga.ui.message.chat.biz.entry.session.SessionData
import com.garnenix.us.maga.ui.message.chat.biz.entry.session.SessionExtData

/**
 * @Description 聊天会话
 */
data class ChatSession(
    var sId: Long = 0,
    var localId: Long = 0,
    //会话的类型
    var type: Int = 0,
    //会话对方mid
    var otherMid: Long = 0,
    var selfMid: Long = 0,
    //已拉取的最大离线消息id
    var syncMsgId: Long = 0,
    //最后一条消息的id
    var lastMsgId: Long = 0,
    //最后一条消息的id变化时间
    var lastMsgUt: Long = 0,
    //未读消息总数
    var unreadCount: Int = 0,
    // 会话数据
    var data: SessionData? = null,
    //会话状态
    var activeStatus: Int = 1,
    //会话扩展数据
    var extData: SessionExtData? = null,
    //置顶时间戳
    var topStatus: Long = 0,
    //置顶标志
    var topFlag: Int = 0,
    //会话对方组成员id
    var otherMainId: Long = 0,
) {
    /**
     * The aliases hold no state and are not data-class components, so equals, copy and toString
     * see only the constructor fields.
     */
    val sessionId: Long get() = sId
    val sessionData: SessionData? get() = data
    /**
     * session and sessionData both return data.
     */
    val session: SessionData? get() = data
    val messageId: Long get() = lastMsgId
    val otherUserId: Long get() = otherMid
    val msgType: Int get() = type
}

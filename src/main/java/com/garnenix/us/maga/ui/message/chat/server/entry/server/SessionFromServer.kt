package com.garnenix.us.maga.ui.message.chat.server.entry.server

import androidx.annotation.Keep
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.message.chat.biz.entry.session.SessionExtData
import com.garnenix.us.maga.ui.message.chat.biz.entry.session.SessionExtServerData
import com.google.gson.annotations.SerializedName

/**
 * Kept from code shrinking so the serialized names still match the JSON keys. Every property has a
 * default, so a no-argument constructor also exists. otherUser's default is built from the
 * otherMid passed to the constructor. Pinned state uses the same keys as SessionPinnedTopStatus.
 */
@Keep
data class SessionFromServer(
    @SerializedName("session_id") val sessionId: Long = 0,
    @SerializedName("session_type") val sessionType: Int = 0, //1:系统聊天, 2:中转聊天, 3：单聊session
    @SerializedName("unread") var unreadCount: Int = 0,
    @SerializedName("store_ext") var storeExt: String? = null,

    /**
     * 一般指，该条sessionFromServer数据是否是来自陌生人的聊天会话
     */
    @SerializedName("is_stranger") val isStranger: Boolean = false,
    /**
     * 如果是单聊类型的会话，对方成员的imID是多少
     */
    @SerializedName("mid") val otherMid: Long = 0,

    /**
     * 如果是单聊类型的会话，对方成员的数据库id是多少
     */
    @SerializedName("main_char_mid") val otherMainId: Long = 0,

    /**
     * 对方成员的详细信息
     */
    @SerializedName("other") val otherUser: Member = Member(otherMid),

    /**
     * 这条只是最近的一条消息
     */
    @SerializedName("message") val message: SessionMessageFromServer? = null,
    @SerializedName("active_status") var activeStatus: Int = 1,//是否是活跃账号 0 未激活 1 激活

    /**
     * 和会话关联的一些外部扩展信息
     */
    @SerializedName("ext_data")
    var sessionExtData: SessionExtData? = null,

    /**
     * 和会话关联的一些外部扩展信息，例如置顶的状态等
     */
    @SerializedName("session_ext")
    var sessionExtServerData: SessionExtServerData? = null,

    @SerializedName("set_top_time") var toppedStatusTime: Long = 0L,
    @SerializedName("is_top") var isTopFlag: Boolean = false,
    @SerializedName("remark_name") var remarkName: String = ""
)

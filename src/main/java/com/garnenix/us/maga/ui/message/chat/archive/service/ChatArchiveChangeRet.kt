/*
 * Holds the server's reply to a chat archive change: the affected session, the role status change,
 * the current archive, and lists of active and inactive session ids. Gson fills all fields, and
 * every field except isClear may be null.
 */
package com.garnenix.us.maga.ui.message.chat.archive.service

import androidx.annotation.Keep
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.ChatRoleStatus
import com.garnenix.us.maga.ui.message.chat.server.entry.server.SessionFromServer
import com.google.gson.annotations.SerializedName

@Keep
data class ChatArchiveChangeRet(
    @SerializedName("session")
    var sessionFromServer: SessionFromServer? = null,
    //角色状态变更信息
    @SerializedName("status")
    var chatStatus: ChatRoleStatus? = null,
    //当前存档信息
    @SerializedName("archive")
    var archive: ChatArchiveData? = null,
    @SerializedName("active_session_list")
    var activeSessionList: List<Long>? = null,
    @SerializedName("unactive_session_list")
    var unactiveSessionList: List<Long>? = null,
    //是否清空会话
    var isClear: Boolean = false
) {

    fun isValid(): Boolean {
        // A missing session or id counts as 0. So a null session, or a sessionId of 0, gives
        // false. Only a positive id passes.
        return (sessionFromServer?.sessionId ?: 0L) > 0L
    }
}

/*
 * Reply to setting a custom avatar, carrying the optional wechat_config data and the updated
 * session, either of which may be null.
 */
package com.garnenix.us.maga.ui.message.chat.setting.service.data

import androidx.annotation.Keep

import com.garnenix.us.maga.ui.message.chat.biz.entry.session.SessionWeChatExtData
import com.garnenix.us.maga.ui.message.chat.server.entry.server.SessionFromServer
import com.google.gson.annotations.SerializedName


@Keep
data class ChatCustomAvatarRet(
    @SerializedName("wechat_config")
    val weChatConfig: SessionWeChatExtData? = null,
    @SerializedName("session")
    val sessionFromServer: SessionFromServer? = null,
)

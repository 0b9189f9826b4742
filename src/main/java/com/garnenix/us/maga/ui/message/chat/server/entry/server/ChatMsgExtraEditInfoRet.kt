/*
 * Server response that carries optional status-bar edit info, read from the
 * post_status_bar_edit_info JSON field.
 */
package com.garnenix.us.maga.ui.message.chat.server.entry.server

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ChatMsgExtraEditInfoRet(
    @SerializedName("post_status_bar_edit_info")
    val postStatusBarEditInfo: PostStatusBarEditInfo? = null
)

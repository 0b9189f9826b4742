/*
 * Gson maps the reply that starts a rewrite task; it holds only a request id, which stays null
 * when missing.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.rewrite

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class QueryRewriteTaskRet(
    @SerializedName("request_id")
    val requestId: String? = null
)

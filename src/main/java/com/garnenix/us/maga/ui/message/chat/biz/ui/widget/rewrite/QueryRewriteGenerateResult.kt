/*
 * Gson fills this rewrite generation response: a status code, the rewritten query, a wait time and
 * an error toast, each staying null when its JSON key is missing.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.rewrite

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class QueryRewriteGenerateResult(
    @SerializedName("request_id")
    val requestId: String? = null,
    @SerializedName("generate_status")
    val generateStatus: Int? = null,
    @SerializedName("rewritten_query")
    val rewrittenQuery: String? = null,
    @SerializedName("wait_time")
    val waitTime: Long? = null,
    @SerializedName("err_toast")
    val errorToast: String? = null
) {
    companion object {
        /**
         * Possible generateStatus values; a null status matches none of them.
         */
        const val STATUS_FAILED = -1
        const val STATUS_SUCCESS = 0
        const val STATUS_GENERATING = 1
        const val DEFAULT_WAIT_TIME_SECONDS = 2L
    }
}

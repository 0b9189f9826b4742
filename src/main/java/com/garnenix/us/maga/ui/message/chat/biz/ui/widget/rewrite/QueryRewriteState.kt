/*
 * The four card states of the rewrite widget; only Success and Failed carry text.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.rewrite

sealed class QueryRewriteState {
    object Idle : QueryRewriteState()
    object Loading : QueryRewriteState()
    data class Success(val rewrittenQuery: String) : QueryRewriteState()
    /**
     * Without an argument, Failed carries a fixed default message.
     */
    data class Failed(val message: String = "消息生成失败") : QueryRewriteState()

    companion object
}

/*
 * Immutable UI snapshot that pairs the card's QueryRewriteState with visibility flags and tip
 * text; its defaults describe an idle, hidden widget.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.rewrite

data class QueryRewriteViewState(
    val cardState: QueryRewriteState = QueryRewriteState.Idle,
    val showButton: Boolean = false,
    val showTip: Boolean = false,
    val showCard: Boolean = false,
    val tip: String = "",
)

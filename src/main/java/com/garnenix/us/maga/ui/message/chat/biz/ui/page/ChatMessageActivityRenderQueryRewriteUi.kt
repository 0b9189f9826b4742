/*
 * Shows a guide bubble over the rewrite button after a one-second wait, and fades it out five
 * seconds later.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.guide.UseLeftReWriteGuideView
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.rewrite.QueryRewriteViewState
import kotlinx.coroutines.delay

/**
 * Does nothing when no guide has been created.
 */
internal fun ChatMessageActivity.dismissGuideView() {
    rewriteGuideView?.fadeOut()
}

internal suspend fun ChatMessageActivity.renderQueryRewriteUi(
    state: QueryRewriteViewState
) {
    // 等待 1 秒后再展示改写引导
    delay(1000L)
    // dismissGuideView only fades the view and never resets the field, so a later call with
    // showTip set skips creating another guide.
    if (state.showTip && rewriteGuideView == null) {
        rewriteGuideView = UseLeftReWriteGuideView(this)
        rewriteGuideView?.show(
            activity = this,
            member = this.otherMember,
            sessionId = this.timestamp,
            text = state.tip.takeIf { t -> t.isNotBlank() }
                ?: "发不出去？点击帮你改写消息！",
            targetView = binding.reWriteBtn
        )
        // The fade-out is posted on the guide view itself, so it runs on that view's message
        // queue.
        rewriteGuideView?.postDelayed(
            {
                dismissGuideView()
            },
            5000L
        )
    }
}

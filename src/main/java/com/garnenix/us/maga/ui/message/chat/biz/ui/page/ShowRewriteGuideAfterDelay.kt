/*
 * Suspends, then creates one rewrite guide view, stores it on the activity and shows it pointing
 * at the rewrite button. A fade-out is scheduled on the view's own queue.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.guide.UseLeftReWriteGuideView
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.rewrite.QueryRewriteViewState
import unnamed.CoroutineDelay

// 延迟后显示改写引导
internal suspend fun ChatMessagePhoneActivity.showRewriteGuideAfterDelay(state: QueryRewriteViewState) {
    // 延迟1秒显示引导
    CoroutineDelay.delay(1000)

    // 防止重复显示
    if (state.showTip && getRewriteGuideView() == null) {
        // 创建引导视图
        setRewriteGuideView(UseLeftReWriteGuideView(this))

        // Blank tip text falls back to the built-in prompt string.
        getRewriteGuideView()?.show(
            member = getMember(),
            activity = this, // 传递 ChatMessagePhoneActivity 实例
            sessionId = getSessionId(),
            text = state.tip
                .takeIf { it.isNotBlank() } ?: "发不出去？点击帮你改写消息！",
            targetView = binding.reWriteBtn
        )

        // 5秒后自动隐藏
        getRewriteGuideView()?.postDelayed({
            hideRewriteGuide()
        }, 5000)
    }
}

/**
 * This only fades the view and leaves the stored reference set, so the null check blocks any later
 * guide.
 */
private fun ChatMessagePhoneActivity.hideRewriteGuide() {
    getRewriteGuideView()?.fadeOut()
}

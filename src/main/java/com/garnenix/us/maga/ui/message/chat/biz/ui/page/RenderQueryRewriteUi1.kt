/*
 * After a one-second pause, shows a rewrite guide anchored to the rewrite button when the state
 * asks for a tip, and schedules the guide to fade out five seconds later. The guide is kept on the
 * activity and is created only while that field is null, so later calls show nothing new.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.guide.UseLeftReWriteGuideView
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.rewrite.QueryRewriteViewState
import kotlinx.coroutines.delay

internal suspend fun renderQueryRewriteUi1(state: QueryRewriteViewState, activity: ChatMessageGroupActivity) {
    // 延迟一秒
    delay(1000)
    if (state.showTip) {
        // 显示tips，需要先判断引导控件是否已创建
        if (activity.leftRewriteGuideView == null) {
            activity.leftRewriteGuideView = UseLeftReWriteGuideView(activity)
            activity.leftRewriteGuideView?.let {
                // A null or blank tip in the state falls back to the built-in prompt text.
                it.show(
                    activity,
                    activity.member,
                    activity.groupId,
                    state.tip.let { tip ->
                        if (tip.isNullOrBlank()) {
                            "发不出去？点击帮你改写消息！"
                        } else {
                            tip
                        }
                    },
                    activity.binding.reWriteBtn
                )
            }
            activity.leftRewriteGuideView?.postDelayed({ hideGuideView(activity) }, 5000L)
        }
    }
}

private fun hideGuideView(activity: ChatMessageGroupActivity) {
    activity.leftRewriteGuideView?.fadeOut()
}

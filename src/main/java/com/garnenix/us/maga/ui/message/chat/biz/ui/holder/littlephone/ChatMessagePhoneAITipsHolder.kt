/*
 * Shows the AI-generated-content notice in the phone chat; tapping the row or the tip opens the
 * in-app browser on a help page. bindData sets both click listeners and then calls matchesData,
 * which does all the theming. Pure mode gets the pure-mode background with white text, other modes
 * get the normal background with black text. In both cases the convention phrase is highlighted in
 * a fixed color.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.holder.littlephone

import android.view.View
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.R
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.launchActivity
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.base.BaseChatViewHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import com.garnenix.us.maga.ui.webview.BrowserActivity
import unnamed.ChatThemeStore
import unnamed.ItemPhoneAiTipsBinding
import unnamed.SpanHighlighter

class ChatMessagePhoneAITipsHolder(view: View) :
    BaseChatViewHolder(view) {

    /**
     * Built on first access, which is the first bind.
     */
    val binding by lazy { ItemPhoneAiTipsBinding.bind(view) }

    override fun bindData(data: ChatMessageData) {
        listOf(binding.root, binding.tip).forEach { view ->
            view.setThrottleClickListener {
                context.launchActivity<BrowserActivity> {
                    putExtra(
                        "url", "https://h5.example/help/communityConvention"
                    )
                }
            }
        }
        // Styling lives in matchesData so that binding and this check share one path; its false
        // result is ignored here.
        matchesData(data)
    }

    override fun matchesData(data: ChatMessageData): Boolean {
        val uiModId = adapter.mExtend[ChatMessageActivity.KEY_UI_MODEL_ID] as? String ?: ""
        if (ChatThemeStore.isUiPureMode(uiModId)) {
            binding.tip.setBackgroundResource(R.drawable.ic_tips_bg_pure_mode)
            binding.tip.setTextColor(getColorRes(R.color.white_0, context))
        } else {
            binding.tip.setBackgroundResource(R.drawable.ic_tips_bg)
            binding.tip.setTextColor(getColorRes(R.color.black_0, context))
        }
        // Called after setTextColor; only the listed phrase is passed to be drawn in text_42C1FF.
        SpanHighlighter.setColoredText(
            binding.tip,
            "内容由AI生成，使用时请遵守平台 社区公约",
            listOf("社区公约"),
            colorRes = R.color.text_42C1FF
        )
        return false
    }
}

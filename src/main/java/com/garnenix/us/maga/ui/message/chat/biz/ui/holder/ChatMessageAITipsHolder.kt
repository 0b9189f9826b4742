/*
 * Renders the AI-generated-content notice row in the chat list. bindData wires both the row and
 * its tip text to open BrowserActivity on a fixed help page, then hands off to matchesData.
 * matchesData styles the tip for the adapter's current UI mode and colors the convention phrase.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.holder

import android.content.Intent
import android.view.View
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiHelper
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.AiTip
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import com.garnenix.us.maga.ui.webview.BrowserActivity
import unnamed.ChatMessageAiTipsBinding
import unnamed.ChatThemeStore
import unnamed.SpanHighlighter

class ChatMessageAITipsHolder(view: View) : BaseMagaViewHolder<AiTip>(view) {
    private val binding: ChatMessageAiTipsBinding by lazy {
        ChatMessageAiTipsBinding.bind(view)
    }


    override fun bindData(data: AiTip) {
        // The whole row and the tip view get the same throttled listener, so a tap anywhere on the
        // item opens the page.
        listOf(binding.root, binding.tip).forEach { view ->
            view.setThrottleClickListener {
                context.run {
                    startActivity(Intent(this, BrowserActivity::class.java).apply {
                        putExtra("url", "https://h5.example/help/communityConvention")
                        // A context that does not resolve to an Activity cannot start one without
                        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
                        if (UiHelper.findActivity(this@run) == null) {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                    }, null)
                }
            }
        }
        matchesData(data)
    }

    override fun matchesData(data: AiTip): Boolean {
        // A missing or non-String entry in mExtend falls back to an empty string, which still goes
        // through isUiPureMode instead of skipping the check.
        val type =
            adapter.mExtend.get(ChatMessageActivity.uiModeKey()) as? String
                ?: ""
        if(ChatThemeStore.instance.isUiPureMode(type))
        {
            binding.tip.setBackgroundResource(R.drawable.shape_chat_pureui_cirle_grey_normal)
            binding.tip.setTextColor(getColorRes(R.color.text_2, context))
        }else {
            binding.tip.setBackgroundResource(R.drawable.shape_font11_r100_yellow_normal)
            binding.tip.setTextColor(getColorRes(R.color.text_3, context))
        }

        // Each listed phrase must appear literally in the sentence to get the text_5 color, so
        // changing the sentence means updating the list as well.
        SpanHighlighter.setColoredText(
            binding.tip,
            "内容由AI生成，使用时请遵守平台 社区公约",
            listOf("社区公约"),
            R.color.text_5
        )
        // Always false, and bindData ignores the result.
        return false
    }
}

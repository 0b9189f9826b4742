/*
 * Shows one suggested reply with highlighted spans taken from osBackGroundList. A tap on either
 * the container or the text posts an InspirationReplyEvent carrying the same TextContent, through
 * a throttled listener. If highlighting throws, it logs the message and falls back to the plain
 * content, or "..." when the content is null.
 */
package com.garnenix.us.maga.ui.story.page.inspiration

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.TextContent
import unnamed.EventBus
import unnamed.InspirationReplyEvent
import unnamed.Logger
import unnamed.SpanHighlighter
import unnamed.StoryInspirationItemBinding

class StoryInspirationItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): LinearLayout(context, attrs, defStyleAttr) {

    val binding = StoryInspirationItemBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    fun setData(data: TextContent) {
        try {
            SpanHighlighter.setColoredText(
                binding.text,
                data.content,
                data.osBackGroundList
            )
            arrayOf(binding.container, binding.text).forEach {
                it.setThrottleClickListener {
                    EventBus.post(InspirationReplyEvent(data))
                }
            }
        } catch (e: Throwable) {
            Logger.void("高亮展示", "---->crash : ${e.message}")
            binding.text.text = data.content ?: "..."
        }
    }
}

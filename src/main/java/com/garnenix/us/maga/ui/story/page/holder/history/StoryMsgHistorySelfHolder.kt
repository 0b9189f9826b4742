/*
 * Shows the user's own message in the story history, highlighted in R.color.color_FEEC94, with a
 * selector used when showSelected is set. Selection is shared through the adapter's "KEY_MSG"
 * entry. A click toggles this message in or out, runs the "KEY_SELECT_CHANGE" callback and rebinds
 * all rows.
 */
package com.garnenix.us.maga.ui.story.page.holder.history

import android.view.View
import cn.melbezo.frodo.ktx.onThrottleClick
import com.garnenix.us.maga.R
import com.garnenix.us.maga.getDrawableRes
import com.garnenix.us.maga.api.entity.story.StoryChatMessage
import com.garnenix.us.maga.app.BaseMagaViewHolder
import unnamed.SpanHighlighter
import unnamed.Logger2
import unnamed.StoryMsgHistorySelfBinding

class StoryMsgHistorySelfHolder(view: View) : BaseMagaViewHolder<StoryChatMessage>(view) {

    val binding = StoryMsgHistorySelfBinding.bind(view)

    override fun onBindData(data: StoryChatMessage) {
        // The selector is drawn first, so a highlighting failure, which is only logged, cannot
        // leave it stale.
        bindContent(data)
        binding.messageContent.visibility = View.VISIBLE
        try {
            SpanHighlighter.highlight(binding.messageContent, data.content, data.osBackGroundList, R.color.color_FEEC94)
        } catch (ex: Throwable) {
            Logger2.log("\u9ad8\u4eae\u5c55\u793a", "---->crash : ${ex.message}")
        }
        // Example: with A stored, tapping A clears "KEY_MSG" and tapping B stores B; the full
        // notifyDataSetChanged rebind then moves the selected background from A to B. The root,
        // select and messageContent listeners share this toggle, and taps are ignored while
        // showSelected is false.
        binding.root.onThrottleClick {
            if (data.showSelected) {
                if(data == adapter.getExtend<StoryChatMessage>("KEY_MSG"))
                    adapter.extend("KEY_MSG", null)
                else
                    adapter.extend("KEY_MSG", data)
                adapter.getExtend<Runnable>("KEY_SELECT_CHANGE")?.run()
                bindContent(data)
                adapter.notifyDataSetChanged()
            }
        }
        binding.select.onThrottleClick {
            if (data.showSelected) {
                if(data == adapter.getExtend<StoryChatMessage>("KEY_MSG"))
                    adapter.extend("KEY_MSG", null)
                else
                    adapter.extend("KEY_MSG", data)
                adapter.getExtend<Runnable>("KEY_SELECT_CHANGE")?.run()
                bindContent(data)
                adapter.notifyDataSetChanged()
            }
        }
        binding.messageContent.onThrottleClick {
            if (data.showSelected) {
                if(data == adapter.getExtend<StoryChatMessage>("KEY_MSG"))
                    adapter.extend("KEY_MSG", null)
                else
                    adapter.extend("KEY_MSG", data)
                adapter.getExtend<Runnable>("KEY_SELECT_CHANGE")?.run()
                bindContent(data)
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun bindContent(data: StoryChatMessage): Boolean {
        // The background is set only while showSelected holds; a hidden selector keeps whatever
        // background it had.
        binding.select.visibility = if(data.showSelected) View.VISIBLE else View.GONE
        if (data.showSelected) {
            val selected = adapter.getExtend<StoryChatMessage>("KEY_MSG")
            // Matches on msgId; with nothing stored, no row is highlighted.
            val sel = selected != null && data.msgId == selected.msgId
            binding.select.background = getDrawableRes(
                if(sel) R.drawable.bg_msg_right_sel else R.drawable.bg_msg_self
            )
        }
        return true
    }
}

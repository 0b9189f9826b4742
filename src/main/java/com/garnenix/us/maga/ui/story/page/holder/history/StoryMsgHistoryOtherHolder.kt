/*
 * Shows another speaker's message in the story history, with highlighted text and the speaker
 * name. It takes part in the single-message selection kept in the adapter under "KEY_MSG". A click
 * toggles the selection, runs the "KEY_SELECT_CHANGE" callback and refreshes the whole list.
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
import unnamed.StoryMsgHistoryOtherBinding

class StoryMsgHistoryOtherHolder(view: View) : BaseMagaViewHolder<StoryChatMessage>(view) {

    val binding = StoryMsgHistoryOtherBinding.bind(view)

    override fun onBindData(data: StoryChatMessage) {
        // bindContent runs before highlighting, so the selector state is set even if highlighting
        // throws below.
        bindContent(data)
        binding.messageContent.visibility = View.VISIBLE
        try {
            // No highlight colour is passed here, and any exception is only logged.
            SpanHighlighter.highlight(binding.messageContent, data.content, data.osBackGroundList)
        } catch (ex: Throwable) {
            Logger2.log("\u9ad8\u4eae\u5c55\u793a", "---->crash : ${ex.message}")
        }
        binding.speaker.text = data.speaker
        // Each of the three listeners toggles the selection. A second tap on the selected message
        // clears "KEY_MSG", and a tap on another message replaces it. notifyDataSetChanged then
        // rebinds every row, so the previously selected row loses its highlight. Nothing happens
        // while showSelected is false.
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
        binding.select.visibility = if(data.showSelected) View.VISIBLE else View.GONE
        if (data.showSelected) {
            val selected = adapter.getExtend<StoryChatMessage>("KEY_MSG")
            // A row counts as selected when its msgId equals the stored message's msgId; with
            // nothing stored, no row is selected.
            val sel = selected != null && data.msgId == selected.msgId
            binding.select.background = getDrawableRes(
                if(sel) R.drawable.bg_msg_right_sel else R.drawable.bg_msg_self
            )
        }
        return true
    }
}

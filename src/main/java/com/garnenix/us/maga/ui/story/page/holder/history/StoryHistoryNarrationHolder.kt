/*
 * Shows a narration line in the story history and, when the item's showSelected flag is set, lets
 * the user pick it as the single selected message. The selection lives in the adapter's extend map
 * under "KEY_MSG". A tap toggles it, runs the "KEY_SELECT_CHANGE" callback, and rebinds every row
 * so that only the chosen one carries the selected background.
 */
package com.garnenix.us.maga.ui.story.page.holder.history

import android.view.View
import cn.melbezo.frodo.ktx.onThrottleClick
import com.garnenix.us.maga.R
import com.garnenix.us.maga.getDrawableRes
import com.garnenix.us.maga.api.entity.story.StoryChatMessage
import com.garnenix.us.maga.app.BaseMagaViewHolder
import unnamed.StoryHistoryNarrationBinding

class StoryHistoryNarrationHolder(view: View) : BaseMagaViewHolder<StoryChatMessage>(view) {

    val binding by lazy {
        StoryHistoryNarrationBinding.bind(view)
    }

    override fun onBindData(data: StoryChatMessage) {
        binding.content.text = data.content
        // Tapping the selected message clears "KEY_MSG", and tapping any other message stores it.
        // For example, with A selected, tapping B stores B, and the full rebind switches A's row
        // back. The root, select and content listeners do the same toggle, and all of them ignore
        // taps while showSelected is false.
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
        binding.content.onThrottleClick {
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
        bindContent(data)
    }

    override fun bindContent(data: StoryChatMessage): Boolean {
        binding.select.visibility = if(data.showSelected) View.VISIBLE else View.GONE
        if (data.showSelected) {
            // The highlight is decided by msgId, while the click toggle compares with ==.
            val selected = adapter.getExtend<StoryChatMessage>("KEY_MSG")
            val sel = selected != null && data.msgId == selected.msgId
            binding.select.background = getDrawableRes(
                if(sel) R.drawable.bg_msg_right_sel else R.drawable.bg_msg_self
            )
        }
        return false
    }
}

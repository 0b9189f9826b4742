/*
 * Shows a tip line taken from the message content. Tapping anywhere on the row asks the adapter's
 * StoryModel to process its next message with 0, but only when the model has pending messages.
 */
package com.garnenix.us.maga.ui.story.page.holder

import android.view.View
import cn.melbezo.frodo.ktx.onThrottleClick
import com.garnenix.us.maga.api.entity.story.StoryChatMessage
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.ui.story.page.AiStoryActivity
import com.garnenix.us.maga.ui.story.service.StoryModel
import unnamed.StoryMsgValueTipsBinding

class StoryMsgValueTipsHolder(view: View): BaseMagaViewHolder<StoryChatMessage>(view) {

    val binding by lazy {
        StoryMsgValueTipsBinding.bind(view)
    }

    override fun onBindData(data: StoryChatMessage) {
        val viewModel = adapter.getExtend<StoryModel>(AiStoryActivity.KEY_VM)
        binding.tipsText.text = data.content

        binding.root.onThrottleClick {
            viewModel?.takeIf { it.hasPendingMessages() }?.doProcessNextMessage(0)
        }
        bindContent(data)
    }

    /**
     * Draws nothing beyond the text set in onBindData, and always returns false.
     */
    override fun bindContent(data: StoryChatMessage): Boolean {
        return false
    }
}

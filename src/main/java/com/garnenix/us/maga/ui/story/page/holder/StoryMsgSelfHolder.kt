/*
 * Shows a message the user sent in a story chat, with text highlighted through SpanHighlighter and
 * a failure marker driven by the send status. An animated indicator appears while the StoryModel
 * stored in the adapter under AiStoryActivity.KEY_VM still has pending messages. onBindData sets
 * the marker and the listeners, then bindContent draws the text and calls updateHasNextMsg.
 */
package com.garnenix.us.maga.ui.story.page.holder

import android.view.View
import cn.melbezo.frodo.ktx.onThrottleClick
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.story.StoryChatMessage
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.ui.story.page.AiStoryActivity
import com.garnenix.us.maga.ui.story.service.StoryModel
import unnamed.SpanHighlighter
import unnamed.Logger2
import unnamed.StoryMsgSelfBinding

class StoryMsgSelfHolder(view: View) : BaseMagaViewHolder<StoryChatMessage>(view) {

    /**
     * Bound eagerly at construction rather than lazily.
     */
    val binding = StoryMsgSelfBinding.bind(view)

    fun updateSendStatus(sendStatus: Int) {
        // Status 2 shows the marker, and 0 or 1 hide it; any other value leaves the visibility
        // from the previous bind unchanged.
        when (sendStatus) {
            2 -> {
                binding.sendFailed.visibility = View.VISIBLE
            }
            0 -> {
                binding.sendFailed.visibility = View.GONE
            }
            1 -> {
                binding.sendFailed.visibility = View.GONE
            }
        }
    }

    fun onMessageClicked() {

    }

    override fun onBindData(data: StoryChatMessage) {
        updateSendStatus(data.sendStatus)
        binding.sendFailed.setOnClickListener {
            onMessageClicked()
        }
        bindContent(data)
        binding.messageContent.visibility = View.VISIBLE

        val viewModel = adapter.getExtend<StoryModel>(AiStoryActivity.KEY_VM)
        // A tap on either view advances the story only when the model exists and reports pending
        // messages; otherwise the tap does nothing.
        listOf(binding.contentLayout, binding.messageContent).forEach { view ->
            view.onThrottleClick {
                viewModel?.takeIf { model -> model.hasPendingMessages() }?.doProcessNextMessage(0)
            }
        }
    }

    override fun bindContent(data: StoryChatMessage): Boolean {
        try {
            SpanHighlighter.highlight(binding.messageContent, data.content, data.osBackGroundList, R.color.color_FEEC94)
        } catch (ex: Throwable) {
            Logger2.log("\u9ad8\u4eae\u5c55\u793a", "---->crash : ${ex.message}")
        }
        updateHasNextMsg()
        return true
    }

    fun updateHasNextMsg() {
        val viewModel = adapter.getExtend<StoryModel>(AiStoryActivity.KEY_VM)
        val hasPending = viewModel?.hasPendingMessages() ?: false
        // Reads the holder's data property, not the bindContent argument. The indicator needs both
        // pending messages and isFromSayWait, and a missing model counts as nothing pending.
        if (hasPending && data.isFromSayWait()) {
            binding.hasNextMsg.visibility = View.VISIBLE
            binding.hasNextMsg.playAnimation()
        } else {
            binding.hasNextMsg.visibility = View.GONE
            binding.hasNextMsg.cancelAnimation()
        }
    }
}

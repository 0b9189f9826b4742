/*
 * Shows a narration line of the story and lets a tap anywhere on the item push the story forward
 * when the StoryModel has messages waiting. The StoryModel is read from the adapter's shared
 * mExtend map on each bind and on each hint refresh. onBindData sets the text and click handler,
 * then calls matchesData. matchesData refreshes the "next message" hint and sets the item's top
 * margin: 40dp when this message is the adapter list's last element, 0 otherwise.
 */
package com.garnenix.us.maga.ui.story.page.holder

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.api.entity.story.StoryChatMessage
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.ui.story.page.AiStoryActivity
import com.garnenix.us.maga.ui.story.service.StoryModel
import unnamed.StoryMsgNarrationBinding

/**
 * 剧情旁白消息Holder
 */
class StoryMsgNarrationHolder(view: View) : BaseMagaViewHolder<StoryChatMessage>(view) {


    // 绑定布局文件
    private val binding by lazy {
        StoryMsgNarrationBinding.bind(view)
    }

    override fun onBindData(data: StoryChatMessage) {

        // The as? cast gives null when the map has no StoryModel, and then a tap does nothing.
        val viewModel = adapter.mExtend[AiStoryActivity.storyModelKey] as? StoryModel

        binding.narrationText.text = data.content
        binding.root.setThrottleClickListener {
            if (viewModel?.hasPendingMessages() == true) {
                viewModel.emitMessageAfter(0L)
            }
        }
        matchesData(data)
    }

    // 刷新下一条消息提示，最后一条消息加顶部间距
    override fun matchesData(data: StoryChatMessage): Boolean {
        updateHasNextMsgView()

        // The check uses equals against the last list element, and an empty list goes to the else
        // branch. For example, at density 2.75 the 40dp margin becomes 110px after the Int
        // truncation.
        if (adapter.getList().isNotEmpty() && adapter.getList().last() == data) {
            val view = binding.root
            val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, Resources.getSystem().displayMetrics).toInt()

            view.layoutParams = layoutParams
        } else {
            val view = binding.root
            val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            // Zero dp always converts to 0px, so a view that earlier showed the last item does not
            // keep its 40dp gap when rebound.
            layoutParams.topMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics).toInt()

            view.layoutParams = layoutParams
        }
        return false
    }

    /**
     * 更新"有新消息提示"视图
     */
    fun updateHasNextMsgView() {
        val model = adapter.mExtend[AiStoryActivity.storyModelKey] as? StoryModel
        val hasPendingMessages = model?.hasPendingMessages() == true
        // The hint plays only when messages are pending and this message came from a say-wait;
        // otherwise the animation is cancelled.
        if (hasPendingMessages && data.isFromSayWait) {
            binding.hasNextMsg.visibility = View.VISIBLE

            binding.hasNextMsg.playAnimation()
        } else {
            binding.hasNextMsg.visibility = View.GONE

            binding.hasNextMsg.cancelAnimation()
        }
    }
}

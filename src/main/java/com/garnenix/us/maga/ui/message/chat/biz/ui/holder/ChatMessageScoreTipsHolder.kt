/*
 * Shows a score-change tip whose text, background and two icons follow the message's parsed score
 * data, using the add set when isScoreAdd is true and the reduce set otherwise.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.holder

import android.view.View
import com.garnenix.us.maga.R
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.parseScoreChangeData
import unnamed.ScoreTipsBinding

// 积分变化提示消息View持有者
class ChatMessageScoreTipsHolder(view: View) : BaseMagaViewHolder<ChatMessageData>(view) {

    val binding by lazy { ScoreTipsBinding.bind(view) }

    override fun onBindData(data: ChatMessageData) {
        // All drawing lives in updateContent, so a full bind and a content update render the same
        // way.
        updateContent(data)
    }

    override fun updateContent(data: ChatMessageData): Boolean {
        binding.content.text = data.parseScoreChangeData()?.content
        binding.content.setTextColor(getColorRes(R.color.score_text, context))
        // A null parse result or a missing flag falls into the reduce branch.
        if (data.parseScoreChangeData()?.isScoreAdd == true) {
            binding.container.setBackgroundResource(R.drawable.shape_score_add)
            binding.imageStart.setImageResource(R.drawable.score_add)
            binding.imageEnd.setImageResource(R.drawable.ic_score_add)
        } else {
            binding.container.setBackgroundResource(R.drawable.shape_score_red)
            binding.imageStart.setImageResource(R.drawable.score_reduce)
            binding.imageEnd.setImageResource(R.drawable.ic_score_reduce)
        }
        return false
    }
}

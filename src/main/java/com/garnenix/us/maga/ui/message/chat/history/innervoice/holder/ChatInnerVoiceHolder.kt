/*
 * Binds one inner-voice message into a list row. matchesData fills the avatar, emoji, text and
 * time header, and picks a style from the backtracked flag. onBindData adds a throttled click on
 * the chat area that opens ChatRecordActivity for that message. The other member is read from the
 * adapter's mExtend map under ChatMessageActivity.memberKey, so the adapter must store it there
 * before rows are clicked.
 */
package com.garnenix.us.maga.ui.message.chat.history.innervoice.holder

import android.content.Intent
import android.graphics.PorterDuff
import android.view.View
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.chathistory.ChatMsgShortData
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import com.garnenix.us.maga.ui.message.chat.history.record.ChatRecordActivity
import unnamed.ItemChatInnerVoiceBinding
import unnamed.MagaImageLoader

class ChatInnerVoiceHolder(view: View) : BaseMagaViewHolder<ChatMsgShortData>(view) {

    val binding: ItemChatInnerVoiceBinding by lazy {
        ItemChatInnerVoiceBinding.bind(view)
    }

    override fun onBindData(data: ChatMsgShortData) {

        //设置监听操作
        listOf(binding.viewChatLayout).forEach {
            it.setThrottleClickListener {

                // 检查消息是否已回溯，如果是，不执行任何操作
                if (data.isBacktracked) {
                    return@setThrottleClickListener
                }

                // 从适配器的扩展数据中取对方成员
                val otherKey = ChatMessageActivity.memberKey
                val otherMember = adapter.mExtend[otherKey]
                // Anything stored under the key that is not a Member is treated as absent.
                val other: Member? = if (otherMember is Member) otherMember else null

                //跳转历史记录
                val intent = Intent(context,ChatRecordActivity::class.java)
                // Extras are added only when the member was found; without it the activity is
                // still started, but with none of these extras.
                other?.apply {

                    //member
                    intent.putExtra("__intent_data",other)

                    //会话id
                    intent.putExtra("__intent_session",data.sessionId)

                    //聊天记录的类型
                    intent.putExtra("__chat_history_type",ChatRecordActivity.innerVoiceHistoryType)

                    //id
                    intent.putExtra("__some_id",data.msgId)
                }

                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // context that is not itself an activity.
                val wrapperActivity = UiConfig.findActivity(context)
                if (wrapperActivity == null){
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent,null)
            }
        }

        // The visible fields are bound by matchesData, and its Boolean result is ignored here.
        matchesData(data)
    }

    override fun matchesData(data: ChatMsgShortData): Boolean {

        binding.avatar.setAvatar(data.fromUser,true)
        binding.avatar.setShowFrame(false)
        binding.avatar.setBorder(getColorRes(com.garnenix.us.maga.R.color.bg_chat_item, context),4)

        // An emoji given as text takes priority, and emojiUrl is loaded as a tinted image only
        // when emojiText is empty. Both branches set both visibilities because a recycled row
        // keeps the previous item's state.
        if (data.emojiText.isNotEmpty()){
            binding.emojiText.visibility = View.VISIBLE
            binding.emoji.visibility = View.GONE
            binding.emojiText.text = data.emojiText
        }else{
            binding.emojiText.visibility = View.GONE
            binding.emoji.visibility = View.VISIBLE
            MagaImageLoader.loadImageTinted(binding.emoji,data.emojiUrl,true)
        }
        binding.content.text = data.content
        binding.timeText.text = data.timeShow
        // The flag comes from the view model's dedupe, so only the first message of a time group
        // shows the header.
        binding.timeWrap.visibility = if (data.isShowTimeLine) View.VISIBLE else View.GONE

        // 根据消息是否已回溯来应用不同的背景样式
        if (data.isBacktracked) {
            binding.card.setBackgroundResource(com.garnenix.us.maga.R.drawable.bg_chat_received)
            binding.infoBar.setBackgroundResource(com.garnenix.us.maga.R.drawable.bg_chat_info_backtrack)
            binding.content.setTextColor(getColorRes(com.garnenix.us.maga.R.color.global_text_02, context))
            binding.viewChatText.setTextColor(getColorRes(com.garnenix.us.maga.R.color.global_text_03, context))
            binding.viewChatText.text = "已回溯，无法查看对话"
            binding.icBacktrackFlag.visibility = View.VISIBLE
            binding.goRight.visibility = View.GONE
            binding.chatIcon.setColorFilter(getColorRes(com.garnenix.us.maga.R.color.cl_ffaf52, context), PorterDuff.Mode.SRC_IN)
        } else {
            binding.card.setBackgroundResource(com.garnenix.us.maga.R.drawable.bg_chat_bottom_sheet)
            binding.infoBar.setBackgroundResource(com.garnenix.us.maga.R.drawable.bg_chat_info)
            binding.content.setTextColor(getColorRes(com.garnenix.us.maga.R.color.global_text_01, context))
            binding.viewChatText.setTextColor(getColorRes(com.garnenix.us.maga.R.color.global_text_02, context))
            binding.viewChatText.text = "查看对话"
            binding.icBacktrackFlag.visibility = View.GONE
            binding.goRight.visibility = View.VISIBLE
            binding.chatIcon.setColorFilter(getColorRes(com.garnenix.us.maga.R.color.cl_icon_normal, context), PorterDuff.Mode.SRC_IN)
        }

        // Always returns false; onBindData does not use the value.
        return false
    }
}

/*
 * Shows the other party's in-progress saying placeholder with a lottie animation and a stop
 * button. onAttach and onDetach start and reset the animation. onBindData loads the avatar and
 * delegates to onUpdateData. onUpdateData shows the stop button only in new-message mode and wires
 * it to recall the user's last message through the view model found in the adapter extras. After a
 * successful recall, the placeholder is removed from the list.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.holder

import android.view.View
import androidx.core.view.isVisible
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.scope
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.OtherFakeSaying
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatMessageViewModel
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ChatEventTracker
import unnamed.ChatOtherSayingBinding
import unnamed.LoadingDialog
import unnamed.MagaImageLoader

class MessageChatOtherSayingHolder(view: View): BaseMagaViewHolder<OtherFakeSaying>(view) {

    private val binding = ChatOtherSayingBinding.bind(view)

    override fun onAttach() {
        super.onAttach()
        // Resetting to frame 0 makes every attach restart the animation from its first frame.
        binding.playingLottie.frame = 0
        binding.playingLottie.isVisible = true
        binding.playingLottie.playAnimation()
    }

    override fun onDetach() {
        super.onDetach()
        binding.playingLottie.cancelAnimation()
        binding.playingLottie.frame = 0
        // Hiding and resetting on detach keeps a recycled view from showing a stale, half-played
        // animation.
        binding.playingLottie.isVisible = false
    }

    override fun onBindData(data: OtherFakeSaying) {
        val sendUser = adapter.mExtend[ChatMessageActivity.getChatStyle()] as? Member
        MagaImageLoader.instance.loadMemberAvatar(binding.avatar, sendUser)
        onUpdateData(data)
    }

    override fun onUpdateData(data: OtherFakeSaying): Boolean {
        binding.stop.isVisible = data.isNewMsgMode()
        // The listener is rebound on every update, so it captures the latest data and its
        // lastMyMsgId.
        binding.stop.setThrottleClickListener {
            // 撤回消息
            val sendUser = adapter.mExtend[ChatMessageActivity.getChatStyle()] as? Member
            val viewModel = adapter.mExtend[ChatMessageActivity.getChatFlag()] as? ChatMessageViewModel
            LoadingDialog.show(context2)
            scope.launch {
                // A missing sender id becomes 0, and a missing view model counts as a failed
                // recall. In either case nothing is removed.
                val canDel = viewModel?.reCallOneChatMsg(sendUser?.id ?: 0, data.lastMyMsgId) ?: false
                if (canDel) {
                    adapter.itemRemoved(data)
                    runCatching {
                        // A trailing Long entry in the list is removed along with the placeholder.
                        if (!adapter.isEmpty() && adapter.list.last() is Long) {
                            val fakeMsgId = adapter.list.last()
                            adapter.itemRemoved(fakeMsgId)
                            adapter.notifyDataSetChanged()
                            // The list is refreshed twice, 20 ms apart. runCatching swallows any
                            // error in this block.
                            delay(20)
                            adapter.notifyDataSetChanged()
                        }
                    }
                    viewModel?.stopMeldarenStreams()
                }
                // The dialog is dismissed whether or not the recall succeeded.
                LoadingDialog.dismiss(context2)
            }
            // Tracking fires as soon as the button is clicked, before the recall finishes.
            ChatEventTracker.instance.trackTakeBackClick()
        }
        return true
    }
}

/*
 * Shows a narration tip bubble in the chat list, with its text in an expandable view collapsed to
 * four lines. updateContent chooses one of two looks from ChatThemeStore's pure-mode check on the
 * chat role held in the adapter's mExtend map. It then sets the text, animated or plain, based on
 * ExpandTextSwitch. onBindData runs updateContent and then adds an expand listener that reports
 * expand and collapse to analytics.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.holder

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import com.garnenix.us.maga.R
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.getMsgTipText
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.base.BaseChatViewHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import com.garnenix.us.maga.ui.widget.expand.ExpandableTextView
import unnamed.ChatEventTracker
import unnamed.ChatNarrationTipsBinding
import unnamed.ChatThemeStore
import unnamed.EventTracker
import unnamed.ExpandTextSwitch
import unnamed.Logger3
import java.util.HashMap

class ChatMessageNarrationTipsHolder(view: View) : BaseChatViewHolder(view) {
    private val binding by lazy { ChatNarrationTipsBinding.bind(view) }

    override fun updateContent(data: ChatMessageData): Boolean {
        // Falls back to an empty role when the key is missing or its value is not a String.
        val targetUserRole = (adapter.mExtend[ChatMessageActivity.chatRole] as? String).orEmpty()
        // 是否是纯净模式
        if (ChatThemeStore.isUiPureMode(targetUserRole)) {
            binding.contentBg.setBackgroundResource(R.drawable.bg_chat_pure_mode_normal)
            binding.topFlag.visibility = View.GONE
            binding.bottomFlag.visibility = View.GONE
            // 设置文字颜色
            binding.tipsText.apply {
                setTextColor(R.color.white)
                setToggleTextColor(R.color.expand_toggle)
            }
            // Dip values become pixels using the system display metrics, and toInt drops the
            // fraction. At density 2.0, the padding 20, 21, 20, 12 dp becomes 40, 42, 40, 24 px.
            binding.container.setPadding(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 20f, Resources.getSystem().displayMetrics
                ).toInt(),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 21f, Resources.getSystem().displayMetrics
                ).toInt(),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 20f, Resources.getSystem().displayMetrics
                ).toInt(),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics
                ).toInt(),
            )
        } else {
            binding.tipsText.apply {
                setTextColor(R.color.text_color_04_1_black)
                setToggleTextColor(R.color.expand_toggle)
            }

            binding.contentBg.setBackgroundResource(R.drawable.bg_mess_chat_ai_tips)
            binding.topFlag.visibility = View.VISIBLE
            binding.bottomFlag.visibility = View.VISIBLE
            // The normal look uses tighter padding: 16, 2, 16, 2 dp. At density 2.0 that is 32, 4,
            // 32, 4 px.
            binding.container.setPadding(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics
                ).toInt(),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 2f, Resources.getSystem().displayMetrics
                ).toInt(),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics
                ).toInt(),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 2f, Resources.getSystem().displayMetrics
                ).toInt(),
            )
        }
        // Set before the text is assigned, so the collapsed length applies to the new content.
        binding.tipsText.maxCollapsedLines = 4
        val msgTipText: CharSequence? = data.getMsgTipText()
        // When the switch is on, setTextExpand takes the text; otherwise it is assigned directly.
        // The collapse event below records which of these two paths was used.
        if (ExpandTextSwitch.isEnabled()) {
            binding.tipsText.setTextExpand(msgTipText)
        } else {
            binding.tipsText.text = msgTipText
        }
        // Always returns false, whichever theme was applied.
        return false
    }

    override fun onBindData(data: ChatMessageData) {
        updateContent(data)
        // Added on each bind, and it replaces any listener set on the same view earlier.
        binding.tipsText.setExpandableAction(object : ExpandableTextView.ExpandListener {
            // Double clicks, long presses and plain clicks passed to this listener are ignored
            // here.
            override fun onIgnoredDoubleClick() {

            }

            override fun onExpandStateChanged(isExpand: Boolean) {
                Logger3.debug("开场白展开收调用", "---------> $isExpand")
                // Expanding sends a chat-click event, with position open_begin_story, built from
                // the holder's chat member, session id, session type and current role status.
                if (isExpand) {
                    ChatEventTracker.trackChatClick(
                        member = chatMember,
                        pos = "open_begin_story",
                        sessionId = chatId,
                        sessionType = chatType,
                        status = chatViewModel?.roleStatusLiveData?.value
                    )
                } else {
                    // Collapsing sends a close event for begin_story. display_scenario is 1 when
                    // ExpandTextSwitch is on and 0 when it is off.
                    val eventTracker = HashMap<String, Any>()
                    eventTracker.put("display_scenario", if (ExpandTextSwitch.isEnabled()) 1 else 0)
                    EventTracker.trackEvent(
                        "close",
                        "chat",
                        "begin_story",
                        eventTracker
                    )
                }
            }

            override fun onLongPress() {

            }

            override fun onIgnoredClick() {

            }

        })
    }
}

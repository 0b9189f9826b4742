/*
 * Shows a system tip in the chat with highlighted words and a close button that hides the message.
 * The tip text comes from getMsgTipText, and the message's msgTip data adds bold and coloured
 * spans over every occurrence of each listed phrase. On a close click, the holder records a
 * tracking event and launches a main-scope coroutine that shows a loading dialog around
 * viewModel.hideMessage. matchesData sets the text and chooses the background, text colour and
 * close icon according to whether the role uses pure mode.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.holder

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View

import cn.melbezo.frodo.ktx.expandTouchArea
import cn.melbezo.frodo.ktx.setThrottleClickListener

import com.garnenix.us.maga.R
import com.garnenix.us.maga.dpToPx
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.getMsgTipText
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatMessageViewModel
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import unnamed.ChatThemeStore
import unnamed.ItemBadgeBinding
import unnamed.LoadingDialog
import unnamed.ChatEventTracker

class ChatMessageDeletableSysTipsHolder(view: View) : BaseMagaViewHolder<ChatMessageData>(view) {

    private val binding : ItemBadgeBinding by lazy { ItemBadgeBinding.bind(view) }

    // Applies a freshly created span to every occurrence of s in string.
    private fun applySpans(string: SpannableString, s: String, ct: () -> Any) {
        // An empty phrase would match at every index without moving forward, so the loop below
        // would never end.
        if (s.isEmpty()) return
        var startIndex = string.indexOf(s, 0)
        var start = 0
        while (startIndex >= 0) {
            // The search resumes at the end of each match, so overlapping occurrences are skipped:
            // "aa" in "aaa" gets a span only over 0..2.
            start = startIndex+s.length
            // ct is called for each occurrence because setting the same span object again moves it
            // instead of adding another.
            string.setSpan(ct(), startIndex, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            startIndex = string.indexOf(s, start)
        }
    }

    private fun ChatMessageData.buildTipText(): CharSequence {
        val s = getMsgTipText()
        val string = SpannableString(s)
        // With no tip data, no spans are added and the plain text is returned.
        val tip = this.msgTip?.data

        tip?.boldHighlight?.forEach { s ->
            applySpans(string, s) { StyleSpan(Typeface.BOLD) }
        }

        // Applied after the bold spans, so a phrase listed in both lists ends up bold and
        // coloured.
        tip?.pinkHighlight?.forEach { s ->
            applySpans(string, s) { ForegroundColorSpan(getColorRes(R.color.main_text, context)) }
        }
        return string
    }

    override fun bindData(data: ChatMessageData) {

        binding.close.setThrottleClickListener {
            // Without a view model the click does nothing, and no tracking event is recorded.
            val viewModel = adapter.mExtend[ChatMessageActivity.chatFlag] as? ChatMessageViewModel ?: return@setThrottleClickListener
            // The session type defaults to 1 when the outer adapter has no Int value.
            val sessionType = adapter.mExtend[ChatMessageActivity.chatLabel]  as? Int ?: 1
            ChatEventTracker.trackReviewTipDelete(sessionType)
            MainScope().launch {
                // The dialog is shown before the suspending hideMessage call and dismissed once
                // that call returns.
                LoadingDialog.show(context)
                viewModel.hideMessage(data.msgId, data.sessionId, sessionType)
                LoadingDialog.dismiss(context)
            }
        }
        // The listener is set again on each bind, so the click always uses the currently bound
        // message.
        matchesData(data)
    }

    override fun matchesData(data: ChatMessageData): Boolean {
        binding.titleView.text = data.buildTipText()
        val role = adapter.mExtend[ChatMessageActivity.chatRole] as? String ?: ""
        if (ChatThemeStore.instance.isUiPureMode(role)) {
            binding.leftLayout.setBackgroundResource(R.drawable.im_gift_bg)
            binding.titleView.setTextColor(getColorRes(R.color.pure_mode_text_color3, context))
            binding.close.setImageResource(R.drawable.icon_delete_pure)
        } else {
            binding.leftLayout.setBackgroundResource(R.drawable.im_gift_bg_matrix)
            binding.titleView.setTextColor(getColorRes(R.color.pure_mode_low_bg_color, context))
            binding.close.setImageResource(R.drawable.icon_delete)
        }
        // Enlarges the close button's touch area by 5dp.
        binding.close.expandTouchArea(5.dpToPx())
        // Always returns false.
        return false
    }
}

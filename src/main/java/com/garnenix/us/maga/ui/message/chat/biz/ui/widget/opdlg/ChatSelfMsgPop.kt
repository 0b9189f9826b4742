/*
 * Shows the action popup for a message, with copy, collect toggle, back trace and reference
 * actions, each switched on or off by a constructor flag. The constructor binds the layout, wires
 * each action, and sets the initial collect label through updateCollectState. updateCollectState
 * reads the collect flag from msgData and runs again after each collect toggle. showAtAnchor
 * counts the enabled actions to estimate the popup width, asks getAnchorOffset whether to go above
 * or below the message, and hides the arrow on the far side.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.opdlg

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible

import cn.melbezo.frodo.ktx.setThrottleClickListener

import com.garnenix.us.maga.R
import com.garnenix.us.maga.dpToPx
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.parseAudioTextContent
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatMessageViewModel
import com.garnenix.us.maga.ui.message.chat.biz.ui.feedback.FeedBackHelper
import com.garnenix.us.maga.util.CommonUIUtils

import unnamed.ChatMsgReportPopBinding
import unnamed.IntMathUtils
import unnamed.MemberProfileHelper

class ChatSelfMsgPop(
    private val context: Context,
    private val other: Member,
    private val msgData: ChatMessageData,
    private val viewModel: ChatMessageViewModel?,
    private val showCollect: Boolean = true,
    private val showBackTrace: Boolean = true,
    private val fromPhone: Boolean = false,
    private val showRef: Boolean = false,
    private val showCopy: Boolean = true,
    private val copyCallBack: () -> Unit,
    private val refreshCallBack: (Boolean) -> Unit = {},
    private val refMsgClickCallBack: (() -> Unit)? = null,
    private val binding: ChatMsgReportPopBinding = ChatMsgReportPopBinding.bind(
        View.inflate(context, R.layout.chat_msg_report_pop, null)
    )
) : PopupWindow(binding.root) {

    init {
        isTouchable = true
        isFocusable = true
        isOutsideTouchable = true
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.copyView.setThrottleClickListener {
            dismiss()
            copyCallBack.invoke()
        }
        // Only visibility follows showCopy; the listener stays attached either way.
        binding.copyView.isVisible = showCopy
        binding.collectView.setThrottleClickListener {
            // FeedBackHelper hands the lambda a Boolean, which is only forwarded to
            // refreshCallBack. The label is then rebuilt from msgData, and dismiss is posted to
            // the root view's queue, so it runs after this callback returns.
            FeedBackHelper.doCollectOrNot(other.id, msgData.sessionId, msgData.msgId, msgData) {
                refreshCallBack.invoke(it)
                updateCollectState()
                binding.root.postDelayed({
                    dismiss()
                }, 0)
            }
        }
        binding.backTraceView.setThrottleClickListener {
            // context must be an AppCompatActivity, or this cast throws ClassCastException when
            // the action is tapped.
            MemberProfileHelper.openBackTrace(context as AppCompatActivity, viewModel, other, msgData, fromPhone)
            binding.root.postDelayed({
                dismiss()
            }, 0)
        }
        binding.backTraceView.isVisible = showBackTrace
        binding.refView.setThrottleClickListener {
            dismiss()
            refMsgClickCallBack?.invoke()
        }
        binding.refView.isVisible = showRef
        // collectView is only changed when showCollect is false; otherwise the layout's own
        // visibility stays.
        if (!showCollect) {
            binding.collectView.isVisible = false
        }
        // Sets the icon and title for the message's current state before the popup is first shown.
        updateCollectState()
    }

    private fun updateCollectState() {
        // A null parse result or missing extLikeContent counts as not collected. The title reads
        // 取消收藏 (remove from favourites) when collected and 收藏 (favourite) otherwise.
        val content = parseAudioTextContent(msgData)
        val isCollect = content?.extLikeContent?.isCollect ?: false
        binding.collectIcon.isSelected = isCollect
        binding.collectTitle.text = if (isCollect) "取消收藏" else "收藏"
    }

    // Negative result: show below the view (value is minus its bottom); positive: show above (its top)
    private fun getAnchorOffset(view: View): Int {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val top = location[1]
        val bottom = top + view.measuredHeight
        // A view from 600px to 900px at density 3 (threshold 690px) passes neither test and is
        // placed below.
        val furtherConstraint = CommonUIUtils.dpToPx(230F)
        return if (bottom < furtherConstraint) {
            -bottom
        } else {
            if (top > furtherConstraint) {
                top
            } else {
                -bottom
            }
        }
    }

    fun showAtAnchor(targetView: View) {
        val anchorOffset = getAnchorOffset(targetView)
        // arrowCount counts the enabled actions, from 0 to 4. The popup width is estimated as 48dp
        // per action plus 16dp.
        var arrowCount = if (showBackTrace) 1 else 0
        if (showCopy) {
            arrowCount++
        }
        if (showCollect) {
            arrowCount++
        }
        if (showRef) {
            arrowCount++
        }
        // With all four actions at density 3 on a 1080px view: 540 - 624 / 2 + 48 = 276, or 444
        // when fromPhone adds 56dp. Under Gravity.RIGHT this x counts from the right edge.
        val popupLeft = targetView.width / 2 -
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, (arrowCount * 48 + 16).toFloat(), Resources.getSystem().displayMetrics
            ).toInt() / 2 +
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16F, Resources.getSystem().displayMetrics
            ).toInt() +
            if (fromPhone) {
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 56F, Resources.getSystem().displayMetrics
                ).toInt()
            } else {
                0
            }
        // Zero takes the else branch. Below: y is the view's bottom plus 7dp, and the bottom arrow
        // is hidden.
        if (anchorOffset < 0) {
            val anchorBottomLocation =
                anchorOffset * -1 + TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 7F, Resources.getSystem().displayMetrics
                ).toInt()
            showAtLocation(
                targetView, Gravity.TOP or Gravity.RIGHT,
                IntMathUtils.coerceAtLeast(popupLeft, 16.dpToPx()), anchorBottomLocation
            )
            binding.bottomArrow.isVisible = false
        } else {
            // anchorOffset > 0
            val touchOffset = anchorOffset -
                CommonUIUtils.dpToPx(70F)
            // Above: y is the view's top minus 70dp, and the top arrow is hidden.
            showAtLocation(
                targetView, Gravity.TOP or Gravity.RIGHT,
                IntMathUtils.coerceAtLeast(popupLeft, 16.dpToPx()), touchOffset
            )
            binding.topArrow.isVisible = false
        }
    }
}

/*
 * A popup menu of actions for one chat message: copy, like, dislike, collect, backtrace, modify
 * and report. The constructor inflates the layout and wires each item to run its action and then
 * dismiss the popup. It also hides the backtrace and modify items unless their flags are set, and
 * moves the copy item to the second row unless both are shown. showNearView displays the popup,
 * placing it below or above the target according to the target's screen position.
 * refreshActionStates reads the like, dislike and collect flags from the parsed message content;
 * it runs at construction and again after each feedback callback.
 */
package com.garnenix.us.maga.ui.maga.feedback

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import cn.melbezo.frodo.ktx.setThrottleClickListener

import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.dpToPx
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.findReSayMsg
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.parseAudioTextContent
import com.garnenix.us.maga.ui.message.chat.biz.service.MsgOperator
import com.garnenix.us.maga.ui.message.chat.biz.ui.feedback.ChatReportActivity
import com.garnenix.us.maga.ui.message.chat.biz.ui.feedback.FeedBackHelper
import com.garnenix.us.maga.util.CommonUIUtils

import unnamed.ChatMsgReportBinding
import unnamed.IntMathUtils

class ChatMsgReportPop(
    private val context: Context,
    private val msgData: ChatMessageData,
    private val showBacktrace: Boolean = false,
    private val showModify: Boolean = false,
    private val refreshCallBack: (naviNext: Boolean, isCurrentEnable: Boolean) -> Unit,
    private val backTraceClickCallBack: () -> Unit,
    private val modifyClickCallBack: () -> Unit,
    private val binding: ChatMsgReportBinding = ChatMsgReportBinding.bind(
        View.inflate(
            context,
            R.layout.chat_msg_report_pop,
            null
        )
    )
) : PopupWindow(binding.root()) {

    /**
     * With focus, outside touch and a transparent background, a tap outside the popup dismisses
     * it.
     */
    init {
        isTouchable = true
        isFocusable = true
        isOutsideTouchable = true
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        binding.copyView.setThrottleClickListener {
            dismiss()
            MsgOperator.handleMessageAction(context, msgData, 1)
        }
        binding.likeView.setThrottleClickListener {
            // The feedback result goes to the owner first, then the icons are re-read; dismissal
            // is posted to the root view, so it runs after this callback returns.
            FeedBackHelper.doLikeOrDisLikeV2(
                mid = msgData.sendUser.uid,
                msgId = msgData.msgId,
                data = msgData,
                like = true
            ) { naviNext, isCurrentEnable ->
                refreshCallBack(naviNext, isCurrentEnable)
                refreshActionStates()
                binding.root().postDelayed({
                    dismiss()
                }, 10L)
            }
        }
        binding.dislikeView.setThrottleClickListener {
            FeedBackHelper.doLikeOrDisLikeV2(
                mid = msgData.sendUser.uid,
                msgId = msgData.msgId,
                data = msgData,
                like = false
            ) { naviNext, isCurrentEnable ->
                refreshCallBack(naviNext, isCurrentEnable)
                refreshActionStates()
                binding.root().postDelayed({
                    dismiss()
                }, 0L)
            }
        }
        binding.collectView.setThrottleClickListener {
            // The collect callback supplies only the navigation flag, so false is always passed as
            // the second argument.
            FeedBackHelper.doCollectOrNot(
                mid = msgData.sendUser.uid,
                sessionId = msgData.sessionId,
                msgId = msgData.msgId,
                data = msgData,
                callBack = {
                    refreshCallBack(it, false)
                    refreshActionStates()
                    binding.root().postDelayed({
                        dismiss()
                    }, 10L)
                }
            )
        }
        binding.backTraceView.setThrottleClickListener {
            backTraceClickCallBack()
            binding.root().postDelayed({
                dismiss()
            }, 0L)
        }
        // Visibility follows the constructor flags; the flags given to showNearView only affect
        // width and position.
        binding.backTraceView.visibility = if (showBacktrace) View.VISIBLE else View.GONE
        binding.modifyView.setThrottleClickListener {
            modifyClickCallBack()
            binding.root().postDelayed({
                dismiss()
            }, 0L)
        }
        binding.modifyView.visibility = if (showModify) View.VISIBLE else View.GONE
        binding.reportView.setThrottleClickListener {
            // Reads the current re-say sub-message and its index; both are null when the content
            // does not parse or has no re-say history.
            val curSubReaSayMsg = parseAudioTextContent(msgData)?.reSayHistory?.curSubReSayMsg
            val curIndex = parseAudioTextContent(msgData)?.reSayHistory?.curIndex
            context.apply {
                // The extra is -1 when there is no current sub-message, so the report screen
                // always receives a long value.
                val subMsgId: Long = curSubReaSayMsg?.msgId ?: -1
                val intent = Intent(this, ChatReportActivity::class.java)
                intent.putExtra("__intent_data", msgData)
                intent.putExtra("__index", curIndex)
                intent.putExtra("__sub_msg_id", subMsgId)
                // Starting an activity from a context that is not an activity needs
                // FLAG_ACTIVITY_NEW_TASK.
                if (UiConfig.findActivity(this) == null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                startActivity(intent, null)
            }
            // The popup stays open for one second after the report screen is launched.
            binding.root().postDelayed({
                dismiss()
            }, 1000L)
        }
        refreshActionStates()

        // Without both extra actions the copy item moves to the second row
        if (!showModify || !showBacktrace) {
            val copyView = binding.copyView
            binding.firstRow.removeView(copyView)
            binding.secondRow.addView(copyView)
        }
    }

    // Negative result: show below the target at that distance; positive: show above it
    private fun calcVerticalOffset(targetView: View): Int {
        // Example at density 3 with a threshold of 690 px: a target spanning 400–500 px returns
        // -500, so the popup shows below; a target spanning 1000–1100 px returns 1000, so it shows
        // above.
        val loc = IntArray(2)
        targetView.getLocationOnScreen(loc)
        val top = loc[1]
        val bottom = top + targetView.measuredHeight
        val topDown = CommonUIUtils.dp2px(230.0f)
        return when {
            bottom < topDown -> bottom * -1 // 优先向下
            top > topDown -> top //次优先向上
            else -> bottom * -1 // 最差向下
        }
    }

    fun showNearView(targetView: View, showBacktrace: Boolean, showModify: Boolean) {
        val offset = calcVerticalOffset(targetView)
        val popWidth =
            if (showModify && showBacktrace) 208 else 160
        // This centres the popup width on the target's width and adds 16 dp. Example at density 2:
        // target 300 px, popup 160 dp = 320 px, so (300 − 320) / 2 + 32 = 22.
        val xOffset = (targetView.width - TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            popWidth.toFloat(),
            Resources.getSystem().displayMetrics
        ).toInt()) / 2 + TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            16f,
            Resources.getSystem().displayMetrics
        ).toInt()
        // Below the target, the y position is the target bottom plus a 7 dp gap, and the bottom
        // arrow is hidden.
        if (offset < 0) {
            this.showAtLocation(
                targetView,
                Gravity.TOP or Gravity.START,
                IntMathUtils.limit(xOffset, 56.dpToPx()),
                offset * -1 + TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    7f,
                    Resources.getSystem().displayMetrics
                ).toInt()
            )
            binding.bottomArrow.visibility = View.GONE
        } else {
            // Above the target, the popup's top is placed 115 dp above the target's top, and the
            // top arrow is hidden.
            val h = CommonUIUtils.dp2px(115.0f)
            this.showAtLocation(
                targetView,
                Gravity.TOP or Gravity.START,
                IntMathUtils.limit(xOffset, 56.dpToPx()),
                offset - h
            )

            binding.topArrow.visibility = View.GONE
        }
    }

    private fun refreshActionStates() {
        val parseFlowMsgContent = parseAudioTextContent(msgData)
        // When a re-say list exists, the flags come from the selected re-say message instead of
        // the outer content.
        val hasReSayList = parseFlowMsgContent?.hasReSayList() == true
        val extLikeContent = if (hasReSayList) {
            val findReSayMsg = findReSayMsg(msgData)
            findReSayMsg?.audioTextMsgContent?.extLikeContent
        } else {
            parseAudioTextContent(msgData)?.extLikeContent
        }

        // A missing content or extLikeContent leaves all three icons unselected.
        binding.likeIcon.isSelected = extLikeContent?.isLike == true
        binding.dislikeIcon.isSelected = extLikeContent?.isDisLike == true
        binding.collectIcon.isSelected = extLikeContent?.isCollect == true
        // The label switches between two fixed texts according to the collected state.
        binding.collectText.text = if (extLikeContent?.isCollect == true) "取消收藏" else "收藏"

    }

}

/*
 * A popup menu for one chat history message, with copy and collect actions, placed above or below
 * the message view. The constructor inflates the layout, wires both buttons and sets the collect
 * icon and label from the message. The caller then calls showAlignedStart or showAlignedEnd with
 * the message view. Both show methods use getAnchorOffset, whose sign picks the side, and each one
 * hides the arrow that does not point at the message.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.opdlg

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import cn.melbezo.frodo.ktx.setThrottleClickListener

import com.garnenix.us.maga.R
import com.garnenix.us.maga.dpToPx
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.findReSayMsg
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.parseAudioTextContent
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.ExtLikeContent
import com.garnenix.us.maga.ui.message.chat.biz.service.MsgOperator
import com.garnenix.us.maga.ui.message.chat.biz.ui.feedback.FeedBackHelper
import com.garnenix.us.maga.util.CommonUIUtils

import unnamed.ChatHistoryMsgPopBinding
import unnamed.IntMathUtils

/**
 * collectMid defaults to the sender's mid and is passed to the collect toggle; binding defaults to
 * a newly inflated chat_history_msg_pop layout whose root becomes the popup content.
 */
class ChatHistoryMsgPop(
    private val context: Context,
    private val msgData: ChatMessageData,
    private val refreshCallBack: (Boolean) -> Unit,
    private val collectMid: Long = msgData.sendUser.mid,
    private val binding: ChatHistoryMsgPopBinding =
        ChatHistoryMsgPopBinding.bind(View.inflate(context, R.layout.chat_history_msg_pop, null))
) : PopupWindow(binding.root) {

    init {
        isTouchable = true
        isFocusable = true
        // Focusable plus outside-touchable lets a tap outside the window dismiss it; the
        // ColorDrawable(0) below gives the window a transparent background.
        isOutsideTouchable = true
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(0))
        binding.copyView.setThrottleClickListener {
            // The popup is dismissed before message action 1 runs.
            dismiss()
            MsgOperator.handleMessageAction(context, msgData, 1)
        }

        binding.collectView.setThrottleClickListener {
            FeedBackHelper.doCollectOrNot(collectMid, msgData.sessionId, msgData.msgId, msgData) { isCollect ->
                refreshCallBack.invoke(isCollect)
                updateCollectState()
                binding.root.postDelayed({
                    dismiss()
                }, 10)
            }
        }

        // Sets the icon and label once at construction so they are right before the first toggle.
        updateCollectState()
    }

    // Negative result: show below the target; positive: show above it
    private fun getAnchorOffset(targetView: View): Int {
        val location = IntArray(2)  // store the position on the screen
        targetView.getLocationOnScreen(location)
        // location[1] is the view's top y on screen; adding the measured height gives its bottom
        // y.
        val overTopHeight = location.last()
        val chatHeight = targetView.measuredHeight + overTopHeight
        val s = CommonUIUtils.dpToPx(230f)
        // With density 3, s is 690 px. Top 100 and height 400 give bottom 500 < 690, so the result
        // is -500. Top 800 and height 200 give 800. Top 500 and height 1500 fall through to -2000.
        return when {
            chatHeight < s -> -1 * chatHeight
            overTopHeight > s -> overTopHeight
            else -> -1 * chatHeight
        }
    }

    fun showAlignedStart(targetView: View) {
        val anchorOffset = getAnchorOffset(targetView)
        // Density 3 and width 600: (600 - 336) / 2 + 48 = 180 px from the start edge.
        val parentCenterX = (targetView.width - TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            112f,
            Resources.getSystem().displayMetrics
        ).toInt()) / 2 + TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            16f,
            Resources.getSystem().displayMetrics
        ).toInt()
        val maxOverFlowWidth = 56.dpToPx()
        if (anchorOffset < 0) {
            // Below the view: y is the view's bottom plus 7dp.
            showAtLocation(
                targetView,
                Gravity.TOP or Gravity.START,
                IntMathUtils.limit(parentCenterX, maxOverFlowWidth),
                anchorOffset * -1 + TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    7f,
                    Resources.getSystem().displayMetrics
                ).toInt()
            )
            // The popup sits below the message, so only the top arrow stays visible.
            binding.bottomArrow.visibility = View.GONE
        } else {
            // Above the view: y is the view's top minus 70dp.
            val y = anchorOffset - CommonUIUtils.dpToPx(70f)
            showAtLocation(
                targetView,
                Gravity.TOP or Gravity.START,
                IntMathUtils.limit(parentCenterX, maxOverFlowWidth),
                y
            )
            binding.topArrow.visibility = View.GONE
        }
    }

    fun showAlignedEnd(targetView: View, wantDelayEnSay: Boolean = false) {
        val anchorOffset = getAnchorOffset(targetView)
        // The 112dp value is halved as an Int before the addition. With density 3 and width 600:
        // 300 - 168 + 48 = 180 px from the right edge, and 348 when wantDelayEnSay adds 56dp.
        val parentCenterX = targetView.width / 2 -
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    112f,
                    Resources.getSystem().displayMetrics
                ).toInt() / 2 + TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            16f,
            Resources.getSystem().displayMetrics
        ).toInt() + if(wantDelayEnSay){
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                56f,
                Resources.getSystem().displayMetrics
            ).toInt()
        } else{
            0
        }
        val maxOverFlowWidth = 16.dpToPx()
        if (anchorOffset < 0) {
            showAtLocation(
                targetView,
                Gravity.TOP or Gravity.RIGHT,
                IntMathUtils.limit(parentCenterX, maxOverFlowWidth),
                anchorOffset * -1 + TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    7f,
                    Resources.getSystem().displayMetrics
                ).toInt()
            )
            binding.bottomArrow.visibility = View.GONE
        } else {
            val y = anchorOffset - CommonUIUtils.dpToPx(70f)
            showAtLocation(
                targetView,
                Gravity.TOP or Gravity.RIGHT,
                IntMathUtils.limit(parentCenterX, maxOverFlowWidth),
                y
            )
            binding.topArrow.visibility = View.GONE
        }
    }

    private fun updateCollectState() {
        var contentLike: ExtLikeContent? = null
        // If the parsed content has a ReSay list, the like state comes from findReSayMsg's
        // content; otherwise it comes from the parsed content itself. Any null along either path
        // leaves the message shown as not collected.
        if (parseAudioTextContent(msgData)?.hasReSayList() == true) {
            contentLike = findReSayMsg(msgData)?.audioTextMsgContent?.extLikeContent
        } else {
            contentLike = parseAudioTextContent(msgData)?.extLikeContent
        }

        // The icon's selected state and the label text are both driven by the same isCollect flag.
        binding.collect_icon.isSelected = contentLike?.isCollect == true
        binding.collect_text.text = if (contentLike?.isCollect == true) {
            "取消收藏"
        } else {
            "收藏"
        }
    }

}

/*
 * A popup menu of actions for another user's chat message, shown beside the message view. The
 * constructor inflates the layout, wires each button and applies the visibility flags. Each button
 * closes the popup and then either runs a caller's callback, sends like or dislike feedback, hands
 * off a copy action, or opens the report screen. After construction, showNear places the card
 * above or below the target and hides the arrow on the unused side. The like and dislike icons are
 * refreshed from the message's audio text content at setup and after each feedback call.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.opdlg

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow

import androidx.core.view.children
import androidx.core.view.isVisible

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

import unnamed.ChatPopInPhoneBinding
import unnamed.IntMathUtils

/**
 * The binding defaults to a fresh inflation with no parent, and its root becomes the popup's
 * content view.
 */
class ChatOtherMsgInPhonePop(
    private val context: Context,
    private val msgData: ChatMessageData,
    private val showBacktrace: Boolean = false,
    private val showModify: Boolean = false,
    private val showResay: Boolean = false,
    private val showRefMsg: Boolean = false,
    private val showCopy: Boolean = true,
    private val refreshCallBack: (Boolean, Boolean) -> Unit,
    private val backTraceClickCallBack: () -> Unit,
    private val modifyClickCallBack: () -> Unit,
    private val reSayClickCallBack: () -> Unit,
    private val refMsgClickCallBack: () -> Unit,
    private val binding: ChatPopInPhoneBinding = ChatPopInPhoneBinding.bind(View.inflate(context, R.layout.chat_pop_in_phone, null))
    ) : PopupWindow(binding.root) {

        init {
            isTouchable = true
            isFocusable = true
            isOutsideTouchable = true

            width = LinearLayout.LayoutParams.WRAP_CONTENT
            height = LinearLayout.LayoutParams.WRAP_CONTENT
            // A fully transparent background drawable, so only the layout's own card is drawn.
            setBackgroundDrawable(ColorDrawable(0))

            // The popup dismisses before the copy action is handed off with action code 1.
            binding.copyView.setThrottleClickListener {
                dismiss()
                MsgOperator.handleMessageAction(context, msgData, 1)
            }
            binding.copyView.isVisible = showCopy

            binding.likeView.setThrottleClickListener {
                // Once feedback completes, both returned flags go to refreshCallBack and the icons
                // are re-read from the message. Dismissal is posted 10 ms later, while dislike
                // posts with no delay.
                FeedBackHelper.doLikeOrDisLikeV2(msgData.sendUser.id, msgData.msgId, msgData, true) { a, b ->
                    this.refreshCallBack.invoke(a, b)
                    updateLikeState()
                    binding.root.postDelayed({
                        this.dismiss()
                    }, 10)
                }
            }
            binding.dislikeView.setThrottleClickListener {
                FeedBackHelper.doLikeOrDisLikeV2(msgData.sendUser.id, msgData.msgId, msgData, false) { a, b ->
                    this.refreshCallBack.invoke(a, b)
                    updateLikeState()
                    binding.root.postDelayed({
                        this.dismiss()
                    }, 0)
                }
            }

            // The callback runs first, and dismissal is posted to the root view's queue
            // afterwards. The modify and re-say buttons follow the same pattern.
            binding.backTraceView.setThrottleClickListener {
                backTraceClickCallBack.invoke()
                binding.root.postDelayed({
                    this.dismiss()
                }, 0)
            }
            binding.backTraceView.isVisible = showBacktrace

            binding.modifyView.setThrottleClickListener {
                modifyClickCallBack.invoke()
                binding.root.postDelayed({
                    this.dismiss()
                }, 0)
            }
            binding.modifyView.isVisible = showModify

            binding.reSay.setThrottleClickListener {
                reSayClickCallBack.invoke()
                binding.root.postDelayed({
                    this.dismiss()
                }, 0)
            }
            binding.reSay.isVisible = showResay

            binding.refView.isVisible = showRefMsg

            // FLAG_ACTIVITY_NEW_TASK is added only when no Activity can be found from the context,
            // because starting an activity from a non-Activity context requires it. The popup
            // stays open for one second after the launch.
            binding.reportView.setThrottleClickListener {
                val intent = Intent(context, ChatReportActivity::class.java)
                intent.putExtra("__intent_data", msgData)
                if (UiConfig.uiHelper.findActivity(context) == null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent, null)
                binding.root.postDelayed({
                    dismiss()
                }, 1000L)
            }
            // Unlike the other callback buttons, this one dismisses before invoking its callback.
            binding.refView.setThrottleClickListener {
                dismiss()
                refMsgClickCallBack.invoke()
            }
            updateLikeState()

            // Row two is hidden when none of its children ended up visible. This check must come
            // after every child's visibility is set above, and before showNear reads the row's
            // visibility.
            val showRow2 = binding.rowTwo.children.any { it.visibility == View.VISIBLE }
            binding.rowTwo.isVisible = showRow2
        }

        // Negative result: show below the target at that distance; positive: show above it.
        private fun calcVerticalOffset(target: View): Int {
            val xy = intArrayOf(0, 0)
            target.getLocationOnScreen(xy)
            val top = xy[1]
            val bottom = top + target.measuredHeight
            // Take 230 dp as 460 px. A target with top 300 and bottom 400 gives -400, so the card
            // goes below it. A top of 600 gives 600, so the card goes above. A top of 400 with a
            // bottom of 700 matches neither branch and also gives -700, below.
            val cacheH = CommonUIUtils.instance.dpToPx(230f)

            val offset = if (bottom < cacheH) {
                bottom * -1
            } else if (top > cacheH) {
                top
            } else {
                bottom * -1
            }
            return offset
        }

    fun showNear(targetView: View) {
        val hidenRow2 = binding.rowTwo.visibility != View.VISIBLE
        val offset = calcVerticalOffset(targetView)
        // The card is 208 dp wide when row two is hidden and 160 dp otherwise. The x offset
        // centers that width on the target's width and then shifts right by 72 dp. At density 2
        // with a 600 px target: (600 - 320) / 2 + 144 = 284.
        val cardW = if (hidenRow2) 208 else 160
        val xOffset = (targetView.width -
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cardW.toFloat(), Resources.getSystem().displayMetrics).toInt()) / 2 +
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72f, Resources.getSystem().displayMetrics).toInt()
        // For the below case, y is the target's bottom plus 7 dp, and the bottom arrow is hidden.
        if (offset < 0) {
            showAtLocation(
                targetView, Gravity.TOP or Gravity.START, IntMathUtils.clamp(xOffset, dpToPx(56)),
                offset * -1 + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7f, Resources.getSystem().displayMetrics).toInt()
            )
            binding.bottomArrow.isVisible = false
        } else {
            // The card's height is taken as 70 dp with one row or 115 dp with two, and is
            // subtracted from the target's top so the card sits above it.
            val yOffset = offset - CommonUIUtils.instance.dpToPx(if (hidenRow2) 70f else 115f)
            showAtLocation(targetView, Gravity.TOP or Gravity.START, IntMathUtils.clamp(xOffset, dpToPx(56)), yOffset)
            binding.topArrow.isVisible = false
        }
    }

    private fun updateLikeState() {
        // When the parsed content has a re-say list, the like state comes from the re-said
        // message. If either lookup yields null, both icons end up unselected.
        val parseAudioTextContent = msgData.parseAudioTextContent()
        val retIt = if (parseAudioTextContent?.hasReSayList() == true) {
            msgData.findReSayMsg()?.audioTextMsgContent?.extLikeContent
        } else {
            msgData.parseAudioTextContent()?.extLikeContent
        }

        val isLike = retIt?.isLike() ?: false
        val isDisLike = retIt?.isDisLike() ?: false

        binding.likeIcon.isSelected = isLike
        binding.dislikeIcon.isSelected = isDisLike
    }
}

/*
 * Binds a chat row for a message the current member sent, which shows an image, an optional quoted
 * message, the send time and a send-state indicator. onBindData installs the resend and long-press
 * listeners on every bind and then calls bindContent, which fills the avatar, quote bar, time,
 * image, bubble style and send state in that order. The message status drives which of the resend
 * button, time label and sending spinner is visible. The long-press pop can re-run that update
 * through its refresh callback. The binding views are reused across binds, so each branch resets
 * what the other branch may have set.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.holder.littlephone

import android.content.DialogInterface
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.R
import com.garnenix.us.maga.dpToPx
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.ui.dialog.MagaDialog
import com.garnenix.us.maga.ui.media.image.PreviewImageAdapter
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.getRefMsgData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.parseAudioTextContent
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.ImageContent
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.base.BaseChatViewHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessagePhoneActivity
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.opdlg.ChatSelfMsgPop
import unnamed.ChatMessagePhoneSelfEmojiBinding
import unnamed.IntMathUtils
import unnamed.MagaDialogListener
import unnamed.MagaImageLoader
import unnamed.UIUtils
import java.util.Date

class ChatMessagePhoneSelfEmojiHolder(view: View) : BaseChatViewHolder(view) {

    private val binding = ChatMessagePhoneSelfEmojiBinding.bind(view)

    override fun onBindData(data: ChatMessageData) {
        // Listeners are set again on each bind so their lambdas capture this bind's data rather
        // than a previously bound message.
        binding.resend.setOnClickListener { showResendDialog() }
        val views = mutableListOf(binding.root,binding.contentLayout1,binding.msgImg)
        views.forEach {
            it.setOnLongClickListener {
                // The menu is suppressed while the adapter's showTime flag is true or while the
                // message is still sending (status 1). Returning false then leaves the long press
                // unconsumed.
                if (adapter.mExtend[ChatMessageActivity.showTime] as? Boolean == true) {
                    return@setOnLongClickListener false
                }
                if (data.status == 1) return@setOnLongClickListener false

                val operateMsgPop = ChatSelfMsgPop(
                    context2, chatMember!!, data, chatViewModel!!, showCollect = false, fromPhone = true,
                    showRef = isNearLatest(), showCopy = false,
                    copyCallBack = {},
                    refreshCallBack = { updateSendState() },
                    refMsgClickCallBack = { chatViewModel?.chatMessageLiveData?.postValue(data) }
                )
                operateMsgPop.showAtAnchor(binding.contentLayout1)
                // The result is true once the pop is shown, so the long press is reported
                // as consumed.
                return@setOnLongClickListener true
            }
        }
        bindContent(data)
    }

    override fun bindContent(data: ChatMessageData): Boolean {
        MagaImageLoader.instance.loadMemberAvatarTinted(
            binding.avatar,
            MagaUsage.instance.member, true
        )

        val refMsgData = data.getRefMsgData()
        // The quote author name falls back in this order: the member's own name for self messages,
        // the roleStatus remark name, the history remark name, then the chat member name. takeIf
        // skips empty remark names.
        val showName = refMsgData?.run {
            if (isSelfMsg) return@run MagaUsage.getMemberName()
            chatViewModel?.roleStatusLiveData?.value?.weChatReMarkName?.takeIf {
                it.isNotEmpty()
            } ?: historyViewModel?.weChatInfo?.remarkName?.takeIf { it.isNotEmpty() }
                ?: chatMember?.name
        }
        binding.refMsgView.bindRefMsg(refMsgData, showName)

        // sendTime is multiplied by 1000 because Date takes milliseconds, so the stored value is
        // treated as seconds.
        val dateStr = dateFormatter.format(Date((data.sendTime * 1000)))
        binding.sendTime.text = dateStr
        applyTextStyle(binding.sendTime)

        val content = parseAudioTextContent(data)
        if (content?.imageContent != null && content.imageContent!!.isValid()) {
            binding.msgImg.visibility = View.VISIBLE
            bindImage(content.imageContent!!)
        } else {
            // The click listener is cleared so a reused view without a valid image does not open
            // the preview of an earlier message.
            binding.msgImg.visibility = View.GONE
            binding.msgImg.setOnClickListener(null)
        }

        val showRefMsg = refMsgData != null
        setBubbleStyle(showRefMsg)
        updateSendState()
        return true
    }

    private fun bindImage(imageContent: ImageContent) {
        val screenW = UIUtils.getScreenWidth(context2)
        // Example with screenW 1080: maxSize is 399 (from 399.6) and minSize is 151 (from 151.2).
        val maxSize = (screenW * 0.37f).toInt()
        val minSize = (screenW * 0.14f).toInt()

        val socketImg = imageContent.serverImageOri
        val url = socketImg?.url() ?: ""
        var width = socketImg?.width ?: imageContent.width
        var height = socketImg?.height ?: imageContent.height
        // A missing or non-positive dimension falls back to maxSize. If both are missing, the
        // image is laid out as a maxSize square.
        if (width <= 0) width = maxSize
        if (height <= 0) height = maxSize

        val lp = binding.msgImg.layoutParams
        // The longer side gets maxSize and the shorter side is scaled in integer math, multiplying
        // before dividing. Example: an 800x200 image with maxSize 399 gives width 399 and height
        // 399*200/800 = 99. That 99 is then passed to IntMathUtils.atLeast along with minSize.
        if (width >= height) {
            lp.width = maxSize
            lp.height = IntMathUtils.atLeast(maxSize * height / width, minSize)
        } else {
            lp.height = maxSize
            lp.width = IntMathUtils.atLeast(maxSize * width / height, minSize)
        }
        binding.msgImg.layoutParams = lp

        MagaImageLoader.instance.loadImageWithOptions(
            imageView = binding.msgImg,
            url = url,
            0,
            isGif = imageContent.isGif(),
            placeholder = true
        )

        binding.msgImg.setOnClickListener {
            PreviewImageAdapter.previewImageContent(binding.msgImg, imageContent)
        }
    }

    // 1: sending, 2: send failed, anything else: sent
    private fun setSendState(state: Int) {
        when (state) {
            2 -> {
                binding.resend.visibility = View.VISIBLE
                binding.sendTime.visibility = View.GONE
                binding.sending.visibility = View.GONE
                clearSendingAnimation()
            }

            1 -> {
                binding.resend.visibility = View.GONE
                binding.sendTime.visibility = View.GONE
                binding.sending.visibility = View.VISIBLE
                showSendingAnimation()
            }

            else -> {
                binding.resend.visibility = View.GONE
                binding.sendTime.visibility = View.VISIBLE
                binding.sending.visibility = View.GONE
                clearSendingAnimation()
            }
        }
    }

    // Whether this message is within the latest 100 items of the list
    private fun isNearLatest(): Boolean {
        // Example: in a list of 250 items, index 200 gives 50 and returns true, while index 100
        // gives 150 and returns false.
        val index = adapter.list.indexOf(data)
        return adapter.list.size - index < 100
    }

    private fun showSendingAnimation() {
        // An animation that is already attached is kept, so repeated state refreshes do not
        // restart the spinner. clearAnimation detaches it, which lets the next sending state start
        // it again.
        if (binding.sending.animation != null) {
            return
        }
        val loadAnim: Animation = AnimationUtils.loadAnimation(context2, R.anim.loading)
        val lin = LinearInterpolator()
        loadAnim.interpolator = lin
        loadAnim.repeatMode = Animation.INFINITE
        binding.sending.startAnimation(loadAnim)
    }

    private fun clearSendingAnimation() {
        binding.sending.clearAnimation()
    }

    private fun updateSendState() {
        // Any status other than 1 or 2 is passed as 0, so it lands in the sent branch of
        // setSendState.
        when (data.status) {
            1 -> setSendState(1)
            2 -> setSendState(2)
            else -> setSendState(0)
        }
    }

    private fun showResendDialog() {
        val magaDialog = MagaDialog(context2)
        // The dialog cannot be dismissed by back or outside touch, so the member must choose retry
        // or cancel.
        magaDialog.setCancelable(false)
        magaDialog.setDialogListener(
            title = "",
            message = getString2(R.string.maga_chat_resend_message),
            negativeText = getString2(R.string.maga_retry_cancel),
            positiveText = getString2(R.string.maga_resend_confirm),
            listener = object : MagaDialogListener {
                override fun onPositiveClick(dialog: DialogInterface) {
                    dialog.dismiss()
                    (context2 as? ChatMessagePhoneActivity)?.initPage(data)
                }

                override fun onNegativeClick(dialog: DialogInterface) {
                    dialog.dismiss()
                }

                override fun onCancel(dialog: DialogInterface) {

                }

            }
        )
        magaDialog.messageView.setTextColor(getColorRes(R.color.maga_black_dark,context2))
        magaDialog.messageView.textSize = 16f
        magaDialog.show()
    }

    private fun setBubbleStyle(hasRefMsg: Boolean) {
        // With a quote, the image sits inside a padded text-style bubble (16dp horizontal, 12dp
        // vertical). Without one, padding and background are reset to none so a reused view does
        // not keep the quoted layout.
        if (hasRefMsg) {
            val px16 = 16.dpToPx()
            val px12 = 12.dpToPx()
            binding.bubbleLayout.setPadding(px16, px12, px16, px12)
            binding.bubbleLayout.setBackgroundResource(R.drawable.maga_bg_self_text_bubble)
        } else {
            binding.bubbleLayout.setPadding(0, 0, 0, 0)
            binding.bubbleLayout.setBackgroundResource(R.color.maga_transparent)
        }
    }

}

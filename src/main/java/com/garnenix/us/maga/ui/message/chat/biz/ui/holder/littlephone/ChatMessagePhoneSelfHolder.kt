/*
 * Renders one chat message row that shows the current member's avatar, with an optional quoted
 * reference, text, a sized image thumbnail, the send time and a send-state indicator. onBindData
 * sets the resend and long-click listeners and then calls bindContent. bindContent fills the
 * views, sizes the image through bindImage, picks bubble padding and background in
 * applyBubbleStyle, and ends with refreshStatus, which shows either the resend button, the
 * rotating sending view or the send time. Text and image are read again through
 * parseAudioTextContent in each method that needs them. A long press opens either a copy-only pop
 * or the full self-message pop, whose callbacks copy the text, refresh the send state or post the
 * message to the view model.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.holder.littlephone

import android.content.DialogInterface
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import cn.melbezo.android.adapter.FlowAdapter
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.dpToPx
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.showToast
import com.garnenix.us.maga.ui.dialog.MagaDialog
import com.garnenix.us.maga.ui.media.image.PreviewImageAdapter
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.parseAudioTextContent
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.getRefMsgData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.ImageContent
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.base.BaseChatViewHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessagePhoneActivity
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.opdlg.ChatOtherMsgOnlyCopyPop
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.opdlg.ChatSelfMsgPop
import unnamed.ChatMessagePhoneSelfBinding
import unnamed.MagaDialogListener
import unnamed.MagaImageLoader
import unnamed.UIUtils
import java.util.Date

class ChatMessagePhoneSelfHolder(view: View) :
    BaseChatViewHolder(view) {

    private val binding = ChatMessagePhoneSelfBinding.bind(view)

    /**
     * Listeners are set again on every bind, so a recycled holder always acts on the message it
     * currently shows. The long-click listener is placed on the root, the text and the image so
     * that a press on any of them opens the same menu.
     */
    override fun onBindData(data: ChatMessageData) {
        binding.resend.setOnClickListener {
            onResendClick(it)
        }

        listOf<View>(binding.root, binding.messageContent, binding.msgImg).forEach { target ->
            target.setOnLongClickListener {
                onMessageLongClick(data, it)
            }
        }

        bindContent(data)
    }

    private fun onPreviewImageClick(content: ImageContent, view: View) {
        PreviewImageAdapter.previewImageContent(binding.msgImg, content)
    }

    private fun onResendClick(view: View) {
        showResendDialog()
    }

    /**
     * Returns false without a menu when the adapter's extend map marks the list with EXTEND_KEY.
     * For status 1, an image with no text gets no menu, and non-blank text gets only the copy pop.
     * Both of these return false. A status-1 message with neither text nor a valid image falls
     * through to the full pop, as every other status does.
     */
    fun onMessageLongClick(data: ChatMessageData, v: View): Boolean {
        val flowAdapter: FlowAdapter = adapter
        if (flowAdapter.mExtend[ChatMessageActivity.EXTEND_KEY] == true) {
            return false
        }
        val text = data.parseAudioTextContent()?.textContent?.content ?: data.content
        val notBlank = text.trim().isNotEmpty()

        val image = data.parseAudioTextContent()?.imageContent
        val hasImageMsg = image != null && image.isValid()
        val isImageOnly = hasImageMsg && !notBlank
        if (data.status == 1) {
            if (isImageOnly) {
                //图片不支持长按
                return false
            }
            if (notBlank) {
                ChatOtherMsgOnlyCopyPop(context2, {
                    UiConfig.copyToClipboard(text)
                    showToast(this@ChatMessagePhoneSelfHolder, getString2(2131755634))
                }).showAtAnchorAligned(binding.contentLayout1)
                return false
            }
        }
        // The callbacks run in this order: copy the text and toast, re-run refreshStatus, and post
        // this message to chatMessageLiveData.
        ChatSelfMsgPop(
            context2,
            chatMember!!,
            data,
            chatViewModel!!,
            false,
            false,
            true,
            isRecentMessage(),
            !isImageOnly,
            {
                UiConfig.copyToClipboard(text)
                showToast(this@ChatMessagePhoneSelfHolder, getString2(2131755634))
            },
            { refreshStatus() },
            {
                chatViewModel?.chatMessageLiveData?.postValue(data)
            }
        ).showAtAnchor(binding.contentLayout1)
        // Consumed once the pop is shown, so the image's preview does not open on release.
        return true
    }

    override fun bindContent(data: ChatMessageData): Boolean {

        MagaImageLoader.loadMemberAvatarTinted(
            binding.avatar,
            MagaUsage.getMember(),
            true
        )

        // Parsed text content wins over the raw content, and the raw content is the fallback when
        // parsing yields no text.
        val text = data.parseAudioTextContent()?.textContent?.content ?: data.content
        val ref = data.getRefMsgData()
        // The quoted sender's name is the member's own name for a self message. Otherwise it is
        // the first non-empty value of the role status remark, then the history remark name, then
        // the chat member's name. takeIf turns empty strings into null, so the chain moves on past
        // them.
        val name = if (ref == null) {
            null
        } else {
            when {
                ref.isSelfMsg -> MagaUsage.getMemberName()
                else -> (chatViewModel?.roleStatusLiveData?.value?.weChatReMarkName?.takeIf {
                    it.isNotEmpty()
                } ?: historyViewModel?.weChatInfo?.remarkName?.takeIf {
                    it.isNotEmpty()
                } ?: chatMember?.name)
            }
        }
        binding.refMsgView.bindRef(ref, name)

        binding.messageContent.setText(text)
        // sendTime is multiplied by 1000 because Date expects milliseconds, so the stored value is
        // in seconds.
        binding.sendTime.text = dateFormat.format(Date(data.sendTime * 1000))
        applyTextStyle(binding.sendTime)

        val notBlank = text.trim().isNotEmpty()
        binding.messageContent.visibility = if (notBlank) View.VISIBLE else View.GONE

        val image = data.parseAudioTextContent()?.imageContent
        val hasImageMsg = image != null && image.isValid()
        if (hasImageMsg) {
            binding.msgImg.visibility = View.VISIBLE
            bindImage(image!!)
        } else {
            binding.msgImg.visibility = View.GONE
            // Clearing the listener stops a recycled view from still opening the preview of an
            // image this message does not have.
            binding.msgImg.setOnClickListener(null)
        }
        applyBubbleStyle(hasImageMsg, notBlank, ref != null)

        refreshStatus()

        return true
    }

    /**
     * Statuses 1 and 2 pass through unchanged. Any other status becomes 0, which lands in the
     * default branch of updateSendState and shows the send time.
     */
    private fun refreshStatus() {
        when (data.status) {
            1 -> updateSendState(data.status)
            2 -> updateSendState(data.status)
            else -> updateSendState(0)
        }
    }

    /**
     * The box side is 37% of the screen width, with a floor of 14%. On a 1080 px screen, w is 399
     * and min is 151. A 1000x200 image gets width 399 and height 399*200/1000 = 79, which is
     * raised to 151. A 300x900 image gets height 399 and width 133, which is raised to 151.
     */
    private fun bindImage(content: ImageContent) {
        val screenWidth = UIUtils.getScreenWidth(context2)
        val w = (screenWidth * 0.37f).toInt()
        val min = (screenWidth * 0.14f).toInt()

        val serverImageThumb = content.serverImageThumb
        var url: String
        var tw: Int
        var th: Int
        // The image source is picked in order: a non-empty local path with the content's size,
        // then a server thumbnail with a non-empty URL and its own size, otherwise no URL with the
        // content's size.
        when {
            content.localPath?.isNotEmpty() == true -> {
                url = content.localPath ?: ""
                tw = content.width
                th = content.height
            }
            else -> {
                if (serverImageThumb != null && serverImageThumb.url.isNotEmpty()) {
                    url = serverImageThumb.url
                    tw = serverImageThumb.width
                    th = serverImageThumb.height
                } else {
                    url = ""
                    tw = content.width
                    th = content.height
                }
            }
        }

        // A missing or zero dimension falls back to w. An image with both dimensions unknown is
        // therefore laid out as a w by w square.
        tw = if (tw > 0) tw else w
        th = if (th > 0) th else w

        val lp = binding.msgImg.layoutParams
        if (tw >= th) {
            lp.width = w
            lp.height = w * th / tw
            if (lp.height < min) {
                lp.height = min
            }
        } else {
            lp.height = w
            lp.width = w * tw / th
            if (lp.width < min) {
                lp.width = min
            }
        }
        binding.msgImg.layoutParams = lp

        MagaImageLoader.loadCornerImage(
            binding.msgImg,
            url,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                12f,
                Resources.getSystem().displayMetrics
            ),
            true,
            false
        )
        binding.msgImg.setOnClickListener { onPreviewImageClick(content, it) }
    }

    private fun updateSendState(status: Int) {
        // The spinner branch needs a valid image. A status-1 message without one takes the default
        // branch and shows the send time instead.
        val isImageMsg = data.parseAudioTextContent()?.imageContent?.isValid() == true
        when {
            status == 2 -> {
                binding.resend.visibility = View.VISIBLE
                binding.sendTime.visibility = View.GONE
                binding.sending.visibility = View.GONE
                stopSendingAnimation()
            }
            status == 1 && isImageMsg -> {
                binding.resend.visibility = View.GONE
                binding.sendTime.visibility = View.GONE
                binding.sending.visibility = View.VISIBLE
                startSendingAnimation()
            }
            else -> {
                binding.sendTime.visibility = View.VISIBLE
                binding.resend.visibility = View.GONE
                binding.sending.visibility = View.GONE
                stopSendingAnimation()
            }
        }
    }

    private fun isRecentMessage(): Boolean {
        // A message counts as recent when it is among the last 100 items of the list
        val totalCount = adapter.list.size
        // Example: with 250 items, index 160 gives 90, which is recent, and index 150 gives 100,
        // which is not. If data is absent, indexOf returns -1 and the result is the size plus one.
        val thisIndex = adapter.list.indexOf(data)
        val reverseIndex = totalCount - thisIndex
        return reverseIndex < 100
    }

    private fun startSendingAnimation() {
        // The early return means a rebind while the spinner is already running keeps the current
        // animation instead of restarting it. stopSendingAnimation clears it so the next start can
        // attach a fresh one.
        if (binding.sending.animation != null) {
            return
        }
        val rotateAnimation = AnimationUtils.loadAnimation(context2, R.anim.maga_anim_sending)
        val interpolator = LinearInterpolator()
        rotateAnimation.interpolator = interpolator
        rotateAnimation.repeatMode = Animation.INFINITE
        binding.sending.startAnimation(rotateAnimation)
    }

    private fun stopSendingAnimation() {
        binding.sending.clearAnimation()
    }

    /**
     * The dialog cannot be cancelled, so it closes only through its two buttons. The positive
     * button dismisses first and then resends through the activity. Nothing is resent when
     * context2 is not a ChatMessagePhoneActivity.
     */
    private fun showResendDialog() {
        val dialog = MagaDialog(context2)
        dialog.setCancelable(false)
        dialog.setDialogListener(
            "",
            getString2(2131755287),
            getString2(2131755431),
            getString2(2131755286),
            object : MagaDialogListener {
                override fun onPositiveClick(dialog: DialogInterface) {
                    dialog.dismiss()
                    (context2 as? ChatMessagePhoneActivity)?.resendMessage(data)
                }

                override fun onNegativeClick(dialog: DialogInterface) {
                    dialog.dismiss()
                }

                override fun onCancel(dialog: DialogInterface) {

                }
            })
        dialog.messageView.setTextColor(2131099791.getColorRes(context2))
        dialog.messageView.textSize = 16f
        dialog.show()
    }

    /**
     * Unlike onMessageLongClick, image-only here also requires that there is no quoted reference.
     * A quoted image therefore keeps the padded bubble. An image-only bubble has no padding, so
     * the rounded image fills it, and the score-up flag is hidden.
     */
    private fun applyBubbleStyle(hasImageMsg: Boolean, notBlank: Boolean, hasRef: Boolean) {

        val isImageOnly = hasImageMsg && !notBlank && !hasRef

        if (isImageOnly) {
            binding.messageBubble.setPadding(0, 0, 0, 0)
        } else {
            val horizontal = 16.dpToPx()
            val vertical = 12.dpToPx()
            binding.messageBubble.setPadding(horizontal, vertical, horizontal, vertical)
        }

        if (isImageOnly) {
            binding.messageBubble.setBackgroundResource(2131100602)
            binding.scoreUpFlag.visibility = View.GONE
        } else {
            // Other bubbles use 16 dp horizontal and 12 dp vertical padding. Their background and
            // the score-up flag depend only on whether the parsed like content has isScoreUp set.
            val extLike = data.parseAudioTextContent()?.extLikeContent
            if (extLike?.isScoreUp == true) {
                binding.messageBubble.setBackgroundResource(2131231334)
                binding.scoreUpFlag.visibility = View.VISIBLE
            } else {
                binding.messageBubble.setBackgroundResource(2131231333)
                binding.scoreUpFlag.visibility = View.GONE
            }
        }
    }
}

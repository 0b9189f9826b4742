/*
 * Renders one chat item for a message the current member sent in a group chat, showing avatar,
 * name, text, an optional image, a quoted reference and a send-state indicator. The adapter calls
 * onBindData, which attaches the resend and long-press handlers and then calls bindMessageContent
 * to fill the views. bindMessageContent ends with updateBubbleStyle and updateStatusView, so
 * padding, background and the status icons follow the content just bound. The long-press menu's
 * refresh callback reruns updateStatusView after an action on the message. Group data comes from
 * getSessionGroupExtData, which reads the live chat view model first and the history view model
 * second.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.holder.group

import android.content.DialogInterface
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import androidx.core.view.isVisible
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.dpToPx
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.getString
import com.garnenix.us.maga.showToast
import com.garnenix.us.maga.ui.dialog.MagaDialog
import com.garnenix.us.maga.ui.media.image.PreviewImageAdapter
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.getRefMsgData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.parseAudioTextContent
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.ImageContent
import com.garnenix.us.maga.ui.message.chat.biz.entry.session.SessionGroupExtData
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.base.BaseChatViewHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageGroupActivity
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.opdlg.ChatOtherMsgOnlyCopyPop
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.opdlg.ChatSelfMsgPop
import unnamed.ItemChatMessageGroupSelfBinding
import unnamed.ListUtils
import unnamed.MagaDialogListener
import unnamed.MagaImageLoader
import unnamed.UIUtils
import java.util.Date

/**
 * Holder for the current member's own group messages; it reads the bound message through the
 * inherited data property.
 */
class ChatMessageGroupSelfHolder(view: View) : BaseChatViewHolder(view) {
    private val binding = ItemChatMessageGroupSelfBinding.bind(view)

    override fun onBindData(data: ChatMessageData) {
        binding.resend.setOnClickListener {
            showResendDialog()
        }
        // The same long-press handler goes on the root, the text and the image, so pressing
        // anywhere in the item opens the same menu. Once the menu is shown the long press is
        // consumed, so the image's preview does not open on release.
        ListUtils.asList(binding.root, binding.messageContent, binding.msgImg).forEach {
            it.setOnLongClickListener {
                // When the adapter's extend map holds true under ChatMessageActivity.extendKey,
                // the long press is not consumed and no menu opens.
                if ((adapter.mExtend[ChatMessageActivity.extendKey] as? Boolean) == true) {
                    return@setOnLongClickListener false
                }
                // Parsed text content wins over the raw content string, so the copy action copies
                // what bindMessageContent displays.
                val content = data.parseAudioTextContent()?.textContent?.content ?: data.content
                val isTextValid = content.isNotBlank()
                val isImgValid = data.parseAudioTextContent()?.imageContent?.isValid() == true
                val isOnlyImage = isImgValid && !isTextValid

                // status 1: still sending
                if (data.status == 1) {
                    // A message that is still sending and has only an image gets no menu. One with
                    // text gets only the copy popup. One with neither text nor image falls through
                    // to the full menu below.
                    if (isOnlyImage) return@setOnLongClickListener false
                    if (isTextValid) {
                        ChatOtherMsgOnlyCopyPop(context, {
                            UiConfig.copyToClipboard(content)
                            showToast(getString(R.string.maga_chat_msg_copy_success))
                        }).showAtAnchorAligned(binding.contentLayout1)
                        return@setOnLongClickListener false
                    }
                }

                // The quote option is offered only for messages within the last 100 items of the
                // adapter list.
                val isRecent = isRecentMessage()
                ChatSelfMsgPop(
                    context = context,
                    other = chatMember!!,
                    msgData = data,
                    viewModel = chatViewModel!!,
                    showCollect = false,
                    fromPhone = true,
                    showRef = isRecent,
                    showCopy = !isOnlyImage,
                    copyCallBack = {
                        UiConfig.copyToClipboard(content)
                        showToast(getString(R.string.maga_chat_msg_copy_success))
                    },
                    refreshCallBack =  { updateStatusView() },
                    refMsgClickCallBack = {
                        chatViewModel?.chatMessageLiveData?.value = data
                    }
                ).showAtAnchor(binding.contentLayout1)
                true
            }
        }
        bindMessageContent(data)
    }

    override fun bindMessageContent(data: ChatMessageData): Boolean {
        val groupExt = getSessionGroupExtData()
        // A custom group avatar for the current member takes priority; without group data or a
        // custom avatar, the member's own tinted avatar is loaded.
        val customAvatar = groupExt?.getCustomAvatar(MagaUsage.getMemberId())
        if (customAvatar != null) {
            MagaImageLoader.loadCircleAvatar(binding.avatar, customAvatar, true)
        } else {
            MagaImageLoader.loadMemberAvatarTinted(binding.avatar, MagaUsage.getMember(), true)
        }

        val content = data.parseAudioTextContent()?.textContent?.content ?: data.content
        val refMsgData = getRefMsgData(data)
        // A quote of one's own message is labelled with this member's display name. Any other
        // quote uses the sender name looked up by groupFromMId, which may be null.
        val refName = when {
            refMsgData == null -> null
            refMsgData.isGroupSelfMsg() -> getSenderDisplayName()
            else -> getSessionGroupExtData()?.getSenderName(refMsgData.groupFromMId)
        }
        binding.refMsgView.setRefMsg(refMsgData, refName)

        binding.messageContent.text = content
        // sendTime is in seconds, so it is multiplied by 1000 for the millisecond-based Date.
        binding.sendTime.text = BaseChatViewHolder.timeFormat.format(Date(data.sendTime * 1000))
        binding.name.text = getSenderDisplayName()
        applyTextStyle(binding.name, binding.sendTime)

        val isTextValid = content.isNotBlank()
        binding.messageContent.isVisible = isTextValid

        val imageContent = data.parseAudioTextContent()?.imageContent
        val isImgValid = imageContent?.isValid() == true
        if (isImgValid) {
            binding.msgImg.isVisible = true
            bindImage(imageContent!!)
        } else {
            binding.msgImg.isVisible = false
            // Clearing the listener stops a click handler from an earlier bind of this holder from
            // staying on the hidden image.
            binding.msgImg.setOnClickListener(null)
        }
        updateBubbleStyle(isImgValid, isTextValid, refMsgData != null)
        updateStatusView()
        return true
    }

    private fun bindImage(content: ImageContent) {
        // The box is capped at 37% and floored at 14% of screen width. On a 1080px screen that
        // gives a maximum of 399 and a minimum of 151.
        val screenWidth = UIUtils.getScreenWidth(context)
        val maxMsgImgSize = 0.37f * screenWidth
        val maxMinImgSize = screenWidth * 0.14f
        val maxWidth = maxMsgImgSize.toInt()
        val minWidth = maxMinImgSize.toInt()
        val maxHeight = maxMsgImgSize.toInt()
        val minHeight = maxMinImgSize.toInt()
        val serverImage = content.serverImageThumb
        val localPath = content.localPath
        var url = ""
        var width: Int
        var height: Int
        // The local file path is preferred with the message's own size, then the server thumbnail
        // with its size. With neither, the url stays empty but the message's size still shapes the
        // box.
        if ((localPath ?: "").isNotEmpty()) {
            url = localPath ?: ""
            width = content.width
            height = content.height
        } else if (serverImage != null && serverImage.url.isNotEmpty()) {
            url = serverImage.url
            width = serverImage.width
            height = serverImage.height
        } else {
            width = content.width
            height = content.height
        }
        // Missing sizes fall back to the maximum, so an image with no size info gets a 399x399 box
        // on a 1080px screen.
        if (width <= 0) width = maxWidth
        if (height <= 0) height = maxHeight

        val layoutParams = binding.msgImg.layoutParams
        // The longer side is pinned to the maximum and the other is scaled by integer math,
        // multiplying before dividing. For example, 800x400 becomes 399x199, while 100x1000
        // becomes 39x399 and is then raised to the 151 minimum width.
        if (width >= height) {
            layoutParams.width = maxWidth
            layoutParams.height = height * maxHeight / width
            if (layoutParams.height < minHeight) {
                layoutParams.height = minHeight
            }
        } else {
            layoutParams.height = maxHeight
            layoutParams.width = width * maxWidth / height
            if (layoutParams.width < minWidth) {
                layoutParams.width = minWidth
            }
        }
        binding.msgImg.layoutParams = layoutParams
        // Corners are rounded with a 12dp radius converted using the system display metrics.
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
        binding.msgImg.setOnClickListener {
            PreviewImageAdapter.previewImageContent(binding.msgImg, content)
        }
    }

    // status 2: failed, status 1: sending
    private fun updateSendStatus(status: Int) {
        // Despite the name, this is true whenever the message carries a valid image, whether or
        // not it also has text.
        val isMsgNotTextOnly =
            data.parseAudioTextContent()?.imageContent?.isValid() == true
        when {
            // Failed messages show the resend button in place of the time. A sending message with
            // an image shows the spinner. A sending text-only message, and every other state,
            // shows the send time.
            status == 2 -> {
                binding.resend.isVisible = true
                binding.sendTime.isVisible = false
                binding.sending.isVisible = false
                stopSendingAnimation()
            }

            status == 1 && isMsgNotTextOnly -> {
                binding.resend.isVisible = false
                binding.sendTime.isVisible = false
                binding.sending.isVisible = true
                startSendingAnimation()
            }

            else -> {
                binding.sendTime.isVisible = true
                binding.resend.isVisible = false
                binding.sending.isVisible = false
                stopSendingAnimation()
            }
        }
    }

    private fun getSessionGroupExtData(): SessionGroupExtData? {
        // Returns null when neither view model has group data. Callers then fall back to the
        // member's own avatar and name.
        return chatViewModel?.roleStatusLiveData?.value?.sessionGroupExtData
            ?: historyViewModel?.groupInfo
    }

    private fun getSenderDisplayName(): String? {
        val remark = getSessionGroupExtData()?.memberReMarkNameMap?.get(MagaUsage.getMemberId())
        // A blank or missing remark falls back to the member's account name.
        return remark?.takeIf { it.isNotBlank() } ?: MagaUsage.getMemberName()
    }

    private fun isRecentMessage(): Boolean {
        // Counts the distance from the end of the list. With 150 items, index 120 gives 30 and is
        // recent, while index 20 gives 130 and is not. If the message is absent, indexOf returns
        // -1, so it counts as recent only when the list has fewer than 99 items.
        return adapter.list.size - adapter.list.indexOf(data) < 100
    }

    private fun updateBubbleStyle(isImgValid: Boolean, isTextValid: Boolean, hasReference: Boolean) {
        // A quote forces the padded bubble even for an image with no text, so the reference view
        // keeps its frame.
        val isImgOnly = isImgValid && !isTextValid && !hasReference
        if (isImgOnly) {
            binding.messageBubble.setPadding(0, 0, 0, 0)
        } else {
            val sidePadding = 16.dpToPx()
            val verticalPadding = 12.dpToPx()
            binding.messageBubble.setPadding(sidePadding, verticalPadding, sidePadding, verticalPadding)
        }

        if (isImgOnly) {
            binding.messageBubble.setBackgroundResource(R.color.maga_color_transparent)
            binding.scoreUpFlag.isVisible = false
        } else {
            val content = data.parseAudioTextContent()
            // Messages whose like extension marks a score-up get the yellow bubble and the flag;
            // all others get the blue bubble.
            val isScoreUp = content?.extLikeContent?.isScoreUp == true
            if (isScoreUp) {
                binding.messageBubble.setBackgroundResource(R.drawable.maga_chat_yellow_message_bg)
                binding.scoreUpFlag.isVisible = true
            } else {
                binding.messageBubble.setBackgroundResource(R.drawable.maga_chat_blue_message_bg)
                binding.scoreUpFlag.isVisible = false
            }
        }
    }

    private fun startSendingAnimation() {
        // Skipping when an animation is already attached keeps a rebind from restarting the
        // spinner mid-rotation.
        if (binding.sending.animation != null) return
        val rotate = AnimationUtils.loadAnimation(context, R.anim.maga_anim_sending)
        rotate.interpolator = LinearInterpolator()
        rotate.repeatMode = Animation.INFINITE
        binding.sending.startAnimation(rotate)
    }

    private fun stopSendingAnimation() {
        binding.sending.clearAnimation()
    }

    private fun showResendDialog() {
        val dialog = MagaDialog(context)
        // The dialog cannot be dismissed by back or an outside tap, so the user must choose cancel
        // or resend.
        dialog.setCancelable(false)
        dialog.setDialogListener(
            "",
            getString(R.string.maga_chat_msg_resend_message_s),
            getString(R.string.maga_cancel),
            getString(R.string.maga_chat_resend),
            object: MagaDialogListener {
                override fun onPositiveClick(dialog: DialogInterface) {
                    dialog.dismiss()
                    (context as? ChatMessageGroupActivity)?.resendMessage(data)
                }

                override fun onNegativeClick(dialog: DialogInterface) {
                    dialog.dismiss()
                }

                override fun onCancel(dialog: DialogInterface) = Unit
            }
        )
        // The message text is restyled after setDialogListener and before show, so it appears in
        // the default text colour at 16sp.
        dialog.getMessageView().setTextColor(getColorRes(R.color.maga_color_text_def, context))
        dialog.getMessageView().textSize = 16f
        dialog.show()
    }

    private fun updateStatusView() {
        // Only statuses 1 and 2 pass through; every other value becomes 0, which shows the send
        // time.
        when (data.status) {
            1 -> updateSendStatus(data.status)
            2 -> updateSendStatus(data.status)
            else -> updateSendStatus(0)
        }
    }
}

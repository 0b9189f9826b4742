/*
 * Binds a group-chat row for the current user's own image or emoji message. `bindData` attaches
 * the resend and long-press listeners and then calls `matchesData`, which redraws the avatar, the
 * quoted message, time, name, image, bubble and send state. Group details come from the role
 * status when it has been posted, and from the history view model otherwise. Status 1 shows a
 * rotating sending indicator and status 2 shows a resend button. That button opens a dialog whose
 * confirm button asks `ChatMessageGroupActivity` to resend the bound message.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.holder.group

import android.content.DialogInterface
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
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
import com.garnenix.us.maga.ui.message.chat.biz.entry.session.SessionGroupExtData
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.base.BaseChatViewHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageGroupActivity
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.opdlg.ChatSelfMsgPop
import unnamed.ChatMessageGroupSelfEmojiBinding
import unnamed.DialogButtonListener
import unnamed.IntMathUtils
import unnamed.MagaImageLoader
import unnamed.StringPrefixes
import unnamed.UIUtils
import java.util.Date

class ChatMessageGroupSelfEmojiHolder(itemView: View) : BaseChatViewHolder(itemView) {

    /**
     * The binding is created once per holder and reused on every rebind of recycled rows.
     */
    private val binding = ChatMessageGroupSelfEmojiBinding.bind(itemView)

    override fun bindData(data: ChatMessageData) {
        // The listener reads `data` when it is clicked, so it acts on whichever message is bound
        // at that moment.
        binding.resend.setOnClickListener {
            showResendDialog()
        }

        val onLongClickListener = View.OnLongClickListener {
            // Returning false leaves the long press unconsumed and shows no popup while the flag
            // is on or the message is still sending.
            if (isFlagEnabled() || data.status == 1) return@OnLongClickListener false

            // The popup requires both a chat member and a chat view model. Quoting is offered only
            // for recent messages and copying is hidden. A refresh callback redraws the send
            // state, and tapping the quoted message posts this message to the view model.
            ChatSelfMsgPop(context2,
                getChatMember()!!,
                data,
                getChatViewModel()!!,
                false,
                fromPhone = true,
                showRef = isRecentMessage(),
                showCopy = false,
                copyCallBack = {

                },
                refreshCallBack = {
                    refreshSendState()
                },
                refMsgClickCallBack = {
                    getChatViewModel()?.chatMessageLiveData?.postValue(data)
                }
            ).showAtAnchor(binding.contentLayout1)

            true
        }
        // The same listener goes on the root, the content area and the image, so a long press on
        // any of them opens the popup.
        arrayOf(binding.root, binding.contentLayout1, binding.msgImg).forEach {
            it.setOnLongClickListener(onLongClickListener)
        }

        // This override returns true directly and does not go through the base hook chain.
        matchesData(data)
    }

    override fun matchesData(data: ChatMessageData): Boolean {
        val sessionExtData = getSessionGroupExtData()

        // The group's custom avatar for the current member is preferred; without one, the current
        // user's global avatar is loaded.
        sessionExtData?.getCustomAvatar(MagaUsage.memberId)?.let {
            MagaImageLoader.loadCircleAvatar(binding.avatar, it, true)
        } ?: MagaImageLoader.loadMemberAvatarTinted(binding.avatar, MagaUsage.member, true)

        // 聊天引用内容的用户名展示
        val refMsg = data.getRefMsgData()
        // For the current user's own quoted group message the display name is used; otherwise the
        // sender name is looked up by `groupFromMId`. The result is null when there is no quote.
        val refName = refMsg?.let {
            if (it.isGroupSelfMsg()) {
                getDisplayName()
            } else {
                sessionExtData?.getSenderName(it.groupFromMId)
            }
        }
        binding.refMsgView.bind(refMsg, refName)

        // `sendTime` is in seconds, so it is multiplied by 1000 to get the milliseconds `Date`
        // expects; for example, 90 becomes 90000.
        binding.sendTime.text = timeFormat.format(Date(data.sendTime * 1000))
        binding.name.text = getDisplayName()
        applyTextStyle(binding.name, binding.sendTime)

        var hasRefMsg = false
        val imageContent = data.parseAudioTextContent()?.imageContent
        if (imageContent?.isValid == true) {
            binding.msgImg.visibility = VISIBLE
            bindImage(imageContent)
        } else {
            // Clearing the click listener keeps a recycled row with no image from opening an
            // earlier message's preview.
            binding.msgImg.visibility = GONE
            binding.msgImg.setOnClickListener(null)
        }
        hasRefMsg = refMsg != null
        // The padded bubble background is applied only when a quote is shown; otherwise the
        // container is unpadded and uses `trans_shape`.
        applyBubbleStyle(hasRef = hasRefMsg)

        refreshSendState()

        return true
    }

    private fun bindImage(imageContent: ImageContent) {
        // The longer side gets `maxSize` and the shorter side scales by the aspect ratio, then
        // goes through `IntMathUtils.clamp` with `minSize`. On a 1080px-wide screen, max is 399
        // and min is 151; an 800x200 image gives width 399 and height 399*200/800 = 99 before the
        // clamp.
        val maxSize = (UIUtils.getScreenWidth(context2) * 0.37F).toInt()
        val minSize = (UIUtils.getScreenWidth(context2) * 0.14F).toInt()

        val imageOri = imageContent.serverImageOri
        val imageUrl = imageOri?.url ?: ""
        var imageWidth = imageOri?.width ?: imageContent.width
        var imageHeight = imageOri?.height ?: imageContent.height
        // Unknown dimensions (zero or negative) become `maxSize`, so an image with neither
        // dimension known is laid out square.
        if (imageWidth <= 0) imageWidth = maxSize
        if (imageHeight <= 0) imageHeight = maxSize

        binding.msgImg.run {
            val params = layoutParams
            if (imageWidth >= imageHeight) {
                params.width = maxSize
                params.height = (IntMathUtils.clamp(maxSize * imageHeight / imageWidth, minSize))
            } else {
                params.height = maxSize
                params.width = (IntMathUtils.clamp(maxSize * imageWidth / imageHeight, minSize))
            }
            layoutParams = params
        }

        MagaImageLoader.loadCornerImage(binding.msgImg, imageUrl, 0f, isWebp = imageContent.isGif, withNoAnim = true)
        binding.msgImg.setOnClickListener {
            PreviewImageAdapter.previewImageContent(binding.msgImg, imageContent)
        }
    }

    /**
     * 优先取角色状态中的群信息，否则取历史记录中的群信息
     */
    private fun getSessionGroupExtData(): SessionGroupExtData? {
        return getChatViewModel()?.roleStatusLiveData?.value?.sessionGroupExtData
            ?: getHistoryViewModel()?.groupInfo
    }

    private fun getDisplayName(): String? {
        // Uses the current member's remark name in the group when it is non-blank, and otherwise
        // `MagaUsage.memberName`.
        return getSessionGroupExtData()?.memberReMarkNameMap?.get(MagaUsage.memberId)?.takeIf {
            !StringPrefixes.isBlankString(it)
        } ?: MagaUsage.memberName
    }

    /**
     * 是否位于列表末尾的100条消息之内
     */
    private fun isRecentMessage(): Boolean {
        // For example, with 250 messages and this one at index 200, the distance 50 is under 100,
        // so it returns true.
        return adapter.list.size - adapter.list.indexOf(data) < 100
    }

    /**
     * 刷新发送状态
     */
    private fun refreshSendState() {
        // Status 1 means sending and 2 means failed; every other value, including 0, is shown as
        // sent with its time.
        when (data.status) {
            1 -> {
                applySendState(1)
            }
            2 -> {
                applySendState(2)
            }
            else -> {
                applySendState(0)
            }
        }
    }

    private fun applyBubbleStyle(hasRef: Boolean) {
        if (hasRef) {
            val padding = dpToPx(16)
            val paddingVertical = dpToPx(12)
            binding.contentBg.setPadding(padding, paddingVertical, padding, paddingVertical)
            binding.contentBg.setBackgroundResource(R.drawable.chat_self_bg)
        } else {
            binding.contentBg.setPadding(0, 0, 0, 0)
            binding.contentBg.setBackgroundResource(R.color.trans_shape)
        }
    }

    private fun applySendState(state: Int) {
        when (state) {
            // 发送中
            1 -> {
                binding.resend.visibility = GONE
                binding.sendTime.visibility = GONE
                binding.sending.visibility = VISIBLE
                // start animation
                startSendingAnimation()
            }
            // 发送失败
            2 -> {
                binding.resend.visibility = VISIBLE
                binding.sendTime.visibility = GONE
                binding.sending.visibility = GONE
                stopSendingAnimation()
            }
            else -> {
                binding.sendTime.visibility = VISIBLE
                binding.sending.visibility = GONE
                binding.resend.visibility = GONE
                stopSendingAnimation()
            }
        }
    }

    private fun startSendingAnimation() {
        // If an animation is already attached, it is left running, so repeated binds while sending
        // don't restart the spinner.
        if (binding.sending.animation != null) return

        val animation: Animation = AnimationUtils.loadAnimation(context2, R.anim.rotate_anim)
        val lin = LinearInterpolator()
        animation.interpolator = lin
        animation.repeatMode = Animation.INFINITE
        binding.sending.startAnimation(animation)
    }

    private fun stopSendingAnimation() {
        // Clearing detaches the animation, which lets the check in `startSendingAnimation` pass on
        // the next sending state.
        binding.sending.clearAnimation()
    }

    private fun showResendDialog() {
        MagaDialog(context2).run {
            // Back presses cannot dismiss the dialog, so only the two buttons close it.
            setCancelable(false)
            setDialogListener("", getString2(R.string.ta_resend_msg), getString2(R.string.cancel),
                getString2(R.string.resend), object : DialogButtonListener {
                    override fun onPositive(dialog: DialogInterface) {
                        dialog.dismiss()

                        (context2 as? ChatMessageGroupActivity)?.run {
                            resendMessage(data)
                        }
                    }

                    override fun onNegative(dialog: DialogInterface) {
                        dialog.dismiss()
                    }

                    override fun onCancel(dialog: DialogInterface) {
                    }
                })
            // The message text is restyled after the listener is set and before `show()`.
            messageView.setTextColor(getColorRes(R.color.text_528, context2))
            messageView.setTextSize(16f)
            show()
        }
    }
}

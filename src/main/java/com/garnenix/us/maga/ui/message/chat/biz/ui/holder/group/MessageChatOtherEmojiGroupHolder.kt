/*
 * Binds an incoming group-chat message whose body is an image: the sender's avatar, display name,
 * send time and a sized picture. bindData sets up the avatar and long-press listeners, then hands
 * off to bindSenderHeader. That method resolves the sender id, looks up the member and the
 * session's group data, and loads the picture. Group data comes from the chat view model's role
 * status first and from the history view model otherwise. A long press opens a popup whose
 * callbacks handle liking, the profile menu, re-saying and posting the message back; its flags
 * come from canReply, isAfterLastSelfSay and isNearLatest, which all read the adapter's list.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.holder.group

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.garnenix.us.maga.CocoSchemeUtil
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.media.image.PreviewImageAdapter
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.parseAudioTextContent
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.ImageContent
import com.garnenix.us.maga.ui.message.chat.biz.entry.session.SessionGroupExtData
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatMessageViewModel
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatSessionHelper
import com.garnenix.us.maga.ui.message.chat.biz.service.MsgOperator
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.base.BaseChatViewHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.opdlg.ChatOtherMsgInPhonePop
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.resay.ChatReSayInstructionActivity
import java.util.Date
import unnamed.ChatOtherEmojiGroupBinding
import unnamed.EmptySubscriber
import unnamed.launchWithResult
import unnamed.IntMathUtils
import unnamed.LaunchResult
import unnamed.Logger2
import unnamed.MagaImageLoader
import unnamed.MemberProfileHelper
import unnamed.UIUtils
import unnamed.launch

class MessageChatOtherEmojiGroupHolder(view: View) : BaseChatViewHolder(view) {

    val binding: ChatOtherEmojiGroupBinding

    init {
        binding = ChatOtherEmojiGroupBinding.bind(view)
    }

    override fun bindData(data: ChatMessageData) {
        // The holder's sessionType is copied onto the message so the re-say launch in onLongClick
        // can put it into its intent.
        data.sessionTypeThrough = sessionType

        binding.avatar.setOnClickListener(this::onAvatarClick)

        initLongClick()

        bindSenderHeader(data)
    }

    override fun bindSenderHeader(data: ChatMessageData): Boolean {
        val senderId = getSenderId()
        val senderMember = findMemberById(senderId)
        val sessionExtData = getSessionGroupData()

        // Avatar precedence: a custom avatar from the group data wins, then the matched member's
        // tinted avatar, then the URL carried in the message's group extension data, which may be
        // null.
        val customAvatarUrl = sessionExtData?.getCustomAvatar(senderId)
        when {
            customAvatarUrl != null -> {
                MagaImageLoader.loadCircleAvatar(binding.avatar, customAvatarUrl, true)
            }
            senderMember != null -> {
                MagaImageLoader.loadMemberAvatarTinted(
                    binding.avatar,
                    senderMember,
                    true
                )
            }
            else -> {
                val avatarUrl = data.msgExtData?.chatGroupExtData?.senderAvatarUrl
                MagaImageLoader.loadCircleAvatar(binding.avatar, avatarUrl, true)
            }
        }

        val senderName = resolveSenderName(senderId, senderMember)
        binding.name.text = senderName
        // sendTime is held in seconds and multiplied by 1000 because Date takes milliseconds.
        binding.sendTime.text = dateFormat().format(Date(data.sendTime * 1000))
        applyTextStyle(binding.name, binding.sendTime)

        val audioTextContent = parseAudioTextContent(data)
        val imageContent = audioTextContent?.imageContent

        // The image shows only when parsed content exists and is valid. Otherwise the click
        // listener is cleared so a recycled holder does not keep a previous message's preview
        // action.
        if (imageContent != null && imageContent.isValid) {
            binding.msgImg.isVisible = true
            loadImage(imageContent)
        } else {
            binding.msgImg.isVisible = false
            binding.msgImg.setOnClickListener(null)
        }

        return true
    }

    /**
     * Sizes the view from the screen width. With a 1080 px screen, maxWidth is 399 and maxHeight
     * is 151. An 800x400 image is landscape, so its width becomes 399 and its height 400*399/800 =
     * 199, which is then passed through IntMathUtils.limit with 151.
     */
    fun loadImage(imageContent: ImageContent) {
        val screenWidth = UIUtils.getScreenWidth(context)
        val maxWidth = (screenWidth * 0.37f).toInt()
        val maxHeight = (screenWidth * 0.14f).toInt()

        val ori = imageContent.serverImageOri
        val picUrl = ori?.url

        // Dimensions of the server's original image are preferred, falling back to the content's
        // own width and height.
        var width = ori?.width ?: imageContent.width
        var height = ori?.height ?: imageContent.height

        // Non-positive sizes are both replaced by maxWidth, so an image without size information
        // gets a square box.
        width = if (width > 0) width else maxWidth
        height = if (height > 0) height else maxWidth
        val layoutParams = binding.msgImg.layoutParams
        if (width >= height) {
            layoutParams.width = maxWidth
            // Multiplying before dividing keeps integer precision. Dividing first would truncate
            // the ratio to 0 or 1.
            height = height * maxWidth / width
            height = IntMathUtils.limit(height, maxHeight)
            layoutParams.height = height
        } else {
            // For portrait images the height is pinned to maxWidth and the width is scaled, then
            // limited with maxHeight.
            layoutParams.height = maxWidth
            width = width * maxWidth / height
            width = IntMathUtils.limit(width, maxHeight)
            layoutParams.width = width
        }
        // Reassigning layoutParams makes the view request a new layout with the adjusted size.
        binding.msgImg.layoutParams = layoutParams

        MagaImageLoader.loadImageCustom(
            binding.msgImg,
            picUrl ?: "",
            0,
            imageContent.isGif,
            true
        )

        binding.msgImg.setOnClickListener { view: View ->
            onImageClick(imageContent, view)
        }
    }

    private fun onImageClick(imageContent: ImageContent, view: View) {
        PreviewImageAdapter.previewImageContent(binding.msgImg, imageContent)
    }

    /**
     * Returns null for a non-positive id, missing group data, a missing member list or no match.
     * With duplicate ids, the first member in the list wins.
     */
    fun findMemberById(senderId: Long): Member? {
        if (senderId <= 0) return null
        val sessionExtData = getSessionGroupData() ?: return null
        val members = sessionExtData.memberList ?: return null
        return members.firstOrNull { it.id == senderId }
    }

    fun getSessionGroupData(): SessionGroupExtData? {
        return chatViewModel?.roleStatusLiveData?.value?.sessionGroupExtData
            ?: historyViewModel?.groupInfo
    }

    /**
     * Reads the chat view model from the adapter's mExtend map. Availability defaults to true when
     * there is no view model or no role status yet.
     */
    fun isRoleAvailable(): Boolean {
        val chatViewModel = adapter.mExtend[ChatMessageActivity.keyChatViewModel()] as? ChatMessageViewModel
        val chatRoleStatus = chatViewModel?.roleStatusLiveData?.value
        return chatRoleStatus?.roleAvailable ?: true
    }

    /**
     * A positive senderCharMid identifies the sender. Otherwise the id of the message's sendUser
     * is used.
     */
    fun getSenderId(): Long {
        val senderCharMid = data.msgExtData?.chatGroupExtData?.senderCharMid
        if (senderCharMid == null || senderCharMid <= 0) {
            return data.sendUser.id
        }
        return senderCharMid
    }

    /**
     * Name precedence: the group's remark name, then the senderName stored in the message, then
     * the member's name, else an empty string. Blank remark and sender names are skipped, and
     * non-positive ids bypass both lookups.
     */
    fun resolveSenderName(senderId: Long, senderMember: Member?): String {
        if (senderId <= 0) return senderMember?.name ?: ""

        val sessionExtData = getSessionGroupData()
        sessionExtData?.memberReMarkNameMap?.get(senderId)?.takeIf { it.isNotBlank() }?.let { return it }

        data.msgExtData?.chatGroupExtData?.senderName?.takeIf { it.isNotBlank() }?.let { return it }

        return senderMember?.name ?: ""
    }

    fun initLongClick() {
        for (view in listOf(binding.root, binding.msgWrap, binding.msgImg)) {
            view.setOnLongClickListener(this::onLongClick)
        }
    }

    private fun onLongClick(view: View): Boolean {
        // While the adapter reports a menu already shown, or the chat member is an official VIP,
        // the press is consumed without opening a popup.
        val isMenuShown = adapter.mExtend[ChatMessageActivity.keyMenuShown()] == true
        if (isMenuShown) {
            return true
        }
        val isVipChat = chatMember?.isOfficialVip == true
        if (isVipChat) {
            return true
        }

        val popContext = itemView.context
        val data = data
        val supportReSay = canReply()
        val originalMessage = false
        val afterLastSayToDelete = isAfterLastSelfSay()
        val nearBottom = isNearLatest()
        // The callbacks are passed in this order: like result, profile menu, an empty action,
        // re-say instruction, and posting the message to the view model.
        val chatOtherMsgInPhonePop = ChatOtherMsgInPhonePop(
            popContext,
            data,
            supportReSay,
            originalMessage,
            afterLastSayToDelete,
            nearBottom,
            false,
            { applied: Boolean, notifyOperator: Boolean ->
                if (applied) {
                    // The like statistic is updated only when the action was applied. The message
                    // action with code 3 is sent only if the popup also asks to notify the
                    // operator.
                    ChatSessionHelper.getInstance().updateOtherMessageStatLike(data)
                    if (notifyOperator) {
                        MsgOperator.handleMessageAction(context, data, 3)
                    }
                }
            },
            {
                // Assumes the context is an AppCompatActivity and that chatViewModel and
                // chatMember are non-null.
                MemberProfileHelper.showProfileMenu(
                    context as AppCompatActivity,
                    chatViewModel!!,
                    chatMember!!,
                    data,
                    true
                )
            },
            {},
            {
                val context = context
                try {
                    // The re-say screen opens only when the context resolves to a
                    // FragmentActivity. Otherwise the callback does nothing.
                    val activity = UiConfig.uiHelper.findActivity(context)
                    if (activity is FragmentActivity) {
                        val intent = Intent(context, ChatReSayInstructionActivity::class.java)
                        intent.putExtra("key_session_type", data.sessionTypeThrough)
                        intent.putExtra("__intent_data", chatMember)
                        intent.putExtra("__intent_session", chatId)
                        // If no data comes back, nothing happens. Otherwise the chosen problem
                        // keys and the instruction, which defaults to empty, drive a non-retry
                        // re-say of this message.
                        activity.launchWithResult(intent, { result: LaunchResult ->
                            val resultData = result.data ?: return@launchWithResult
                            val keys = resultData.getStringArrayExtra("regenerate_problem_keys")?.toList()
                            val instruction = resultData.getStringExtra("regenerate_instruction") ?: ""
                            chatViewModel?.reSayOneMsg(
                                context as AppCompatActivity,
                                chatMember!!,
                                data,
                                isRetry = false,
                                problemKeys = keys,
                                instruction = instruction
                            )
                        }).subscribe(EmptySubscriber())
                    }
                } catch (e: Throwable) {
                    // Any throwable from resolving the activity or launching is caught and logged,
                    // so the long press cannot crash the list.
                    e.printStackTrace()
                    Logger2.error("tryActionWithLogin", e)
                }
            },
            {
                chatViewModel?.chatMessageLiveData?.postValue(data)
            }
        )
        // The popup is anchored near the message wrapper, and returning true consumes the long
        // press.
        chatOtherMsgInPhonePop.showNear(binding.msgWrap)
        return true
    }

    private fun onAvatarClick(view: View) {
        // The scheme is looked up by the same sender id used for the header and may be null.
        val scheme = getSessionGroupData()?.memberSchemeMap?.get(getSenderId())
        CocoSchemeUtil.openScheme(context as AppCompatActivity, scheme)
    }

    /**
     * Re-saying is refused for the last item in the adapter list, when the role is unavailable,
     * and in official VIP chats.
     */
    fun canReply(): Boolean {
        val isLatestMessage = adapter.list.lastOrNull() == data
        if (isLatestMessage || !isRoleAvailable()) {
            return false
        }

        val isCpOrNormal = chatMember?.isOfficialVip != true
        return isCpOrNormal
    }

    fun isAfterLastSelfSay(): Boolean {
        if (!isRoleAvailable()) {
            return false
        }

        val lastSelfSayMessageData = adapter.list.lastOrNull { data ->
            data is ChatMessageData && data.isSelfSay
        }
        // True when no self-say message exists, or when this message comes after the last one in
        // list order. A message missing from the list has index -1, so it only qualifies when no
        // self-say exists.
        return lastSelfSayMessageData == null ||
            adapter.list.indexOf(data) > adapter.list.indexOf(lastSelfSayMessageData)
    }

    /**
     * Counts the items from this message to the end. In a list of 250, index 160 leaves 90, so it
     * is near; index 100 leaves 150, so it is not. An absent message gets index -1 and counts as
     * near only if the list holds fewer than 99 items.
     */
    fun isNearLatest(): Boolean {
        val list = adapter.list
        val currentDataIdx = list.indexOf(data)
        val remainMessageCount = list.size - currentDataIdx
        return remainMessageCount < 100
    }

}

/*
 * Shows an image message from the other chat party in a list row: bindData copies the session type
 * onto the message, sets the avatar and long-press listeners, then calls matchesData to draw the
 * avatar, send time and a sized image. A long press opens a popup. Its recall, regenerate and
 * window flags come from comparing the bound message with adapter.list. The popup's callbacks like
 * the message, open the member profile, relaunch a reply through a result activity, or post the
 * message to the view model's LiveData for recall.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.holder.littlephone

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.garnenix.us.maga.CocoSchemeUtil
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.ui.media.image.PreviewImageAdapter
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.parseAudioTextContent
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.ImageContent
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatMessageViewModel
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatSessionHelper
import com.garnenix.us.maga.ui.message.chat.biz.service.MsgOperator
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.base.BaseChatViewHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.opdlg.ChatOtherMsgInPhonePop
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.resay.ChatReSayInstructionActivity
import java.util.Date
import unnamed.EmptySubscriber
import unnamed.launchWithResult
import unnamed.IntMathUtils
import unnamed.Logger2
import unnamed.MagaImageLoader
import unnamed.MemberProfileHelper
import unnamed.MessageChatOtherEmojiPhoneBinding
import unnamed.UIUtils
import unnamed.launch

class MessageChatOtherEmojiPhoneHolder(
    view: View
) : BaseChatViewHolder(view) {

    private val binding = MessageChatOtherEmojiPhoneBinding.bind(view)


    override fun bindData(data: ChatMessageData) {

        // Stored on the message so the re-say intent can later read it from sessionTypeThrough.
        data.sessionTypeThrough = chatType

        binding.avatar.setOnClickListener { openMainRoleLink(it) }

        setLongClickListeners()

        matchesData(data)
    }

    override fun matchesData(data: ChatMessageData): Boolean {


        loadAvatar(binding.avatar, true)
        // sendTime is treated as seconds and scaled to milliseconds for Date, e.g. 1700000000
        // becomes 1700000000000.
        binding.sendTime.text = sdf.format(Date(data.sendTime * 1000))

        arrayOf(binding.sendTime).applyTextStyle()

        val msgContentRs = data.parseAudioTextContent()

        // The image is shown only when the parsed content holds a valid image. In every other case
        // the view is hidden and its click listener cleared, so a recycled row does not keep the
        // previous message's preview action.
        msgContentRs?.imageContent?.let { imageContent ->
            if (imageContent.isValid()) {
                binding.msgImg.visibility = View.VISIBLE
                loadImage(imageContent)
            } else {
                binding.msgImg.visibility = View.GONE
                binding.msgImg.setOnClickListener(null)
            }
        } ?: run {
            binding.msgImg.visibility = View.GONE
            binding.msgImg.setOnClickListener(null)
        }
        // Always reports a match, whatever the content.
        return true
    }

    private fun loadImage(imageContent: ImageContent) {
        val screenWidth = UIUtils.getScreenWidth(context)
        // Sizes are fractions of the screen width. For 1080 px this gives maxWidth 399 and
        // maxHeight 151, after truncation.
        val maxWidth = (screenWidth * 0.37f).toInt()
        val maxHeight = (screenWidth * 0.14f).toInt()

        val serverImageOri = imageContent.serverImageOri
        val url = serverImageOri?.url() ?: ""
        // Dimensions of the server original win; the content's own size is the fallback.
        var width  = serverImageOri?.width ?: imageContent.width
        var height = serverImageOri?.height ?: imageContent.height

        if (width <= 0) width = maxWidth
        // A missing side defaults to maxWidth, so an image with no size info is treated as square
        // and takes the width branch.
        if (height <= 0) height = maxWidth

        val params = binding.msgImg.layoutParams

        // The longer side is pinned to maxWidth and the other side is scaled by integer math,
        // multiplying before dividing. For 800x400 with maxWidth 399: 400*399/800 = 199. That
        // value is then passed with maxHeight to medNumber.
        if (width >= height) {
            params.width = maxWidth
            params.height = IntMathUtils.medNumber(height * maxWidth / width, maxHeight)
        } else {
            params.height = maxWidth
            params.width = IntMathUtils.medNumber(width * maxWidth / height, maxHeight)
        }
        // Reassigning the params applies the new size to the view.
        binding.msgImg.layoutParams = params

        // With no server original the URL is the empty string.
        MagaImageLoader.loadImage(binding.msgImg, url, 0, isGif = imageContent.isGif(), crop = true)


        binding.msgImg.setOnClickListener { onPreviewImageClick(imageContent, it) }
    }


    private fun onPreviewImageClick(imageContent: ImageContent, view: View) {

        PreviewImageAdapter.previewImageContent(binding.msgImg, imageContent)
    }

    private fun isRoleAvailable(): Boolean {
        // If the adapter extras hold no ChatMessageViewModel, or role status is unset, the role
        // counts as available.
        return adapter.mExtend[ChatMessageActivity.keyChatViewModel()]?.let { it as? ChatMessageViewModel }?.run {
            roleStatusLiveData?.value?.roleAvailable
        } ?: true
    }

    /**
     * Same handler on three views so a long press anywhere on the row opens the popup.
     */
    private fun setLongClickListeners() {

        //长按弹出指令
        listOf(
            binding.root,
            binding.msgWrap,
            binding.msgImg
        ).forEach { it.setOnLongClickListener { view -> onMessageLongClick(view) } }
    }

    private fun onMessageLongClick(view: View): Boolean {

        // Returning true consumes the press even when the popup is suppressed.
        if (adapter.mExtend[ChatMessageActivity.keyDisableLongClick()] == true) {
            return true
        }

        if (chatMember?.isOfficialVip == true) {
            return true
        }

        // Positional flags: recall, then regenerate, then whether the message lies inside the
        // recall window.
        ChatOtherMsgInPhonePop(
            itemView.context, data,
            canRecall(),
            false,
            canRegenerate(),
            isWithinRecallWindow(),
            false,
            refreshCallBack = { canChange, withRate ->
                //点赞
                if (canChange) {
                    // Only runs when canChange is set. withRate additionally sends action code 3
                    // for this message.
                    ChatSessionHelper.getInstances().updateOtherMessageStatLike(data)

                    if (withRate) {
                        MsgOperator.handleMessageAction(context, data, 3)
                    }
                }
            },
            backTraceClickCallBack = {
                //查看个人资料
                val chatContext = context as AppCompatActivity
                val chatViewModel = chatViewModel!!
                val chatMember = chatMember!!

                MemberProfileHelper.handleAction(chatContext, chatViewModel, chatMember, data, true)
            },
            modifyClickCallBack = {
                //取消
            },
            reSayClickCallBack = {
                try {
                    //重新回复
                    val hostActivity = UiConfig.uiHelper.findActivity(context)
                    // launchWithResult needs a FragmentActivity; for any other host the tap does
                    // nothing.
                    if (hostActivity is FragmentActivity) {
                        val intent = Intent(context, ChatReSayInstructionActivity::class.java)
                        intent.putExtra("key_session_type", data.sessionTypeThrough)
                        intent.putExtra("__intent_data", chatMember)
                        intent.putExtra("__intent_session", chatId)

                        hostActivity.launchWithResult(intent) { returnData ->
                            val returnIntent = returnData.data ?: return@launchWithResult
                            val problemKeys = returnIntent.getStringArrayExtra("regenerate_problem_keys")?.toList()
                            val instruction = returnIntent.getStringExtra("regenerate_instruction") ?: ""

                            chatViewModel?.reSayOneMsg(
                                context as AppCompatActivity,
                                chatMember!!,
                                data,
                                problemKeys = problemKeys,
                                instruction = instruction
                            )
                        }.subscribe(EmptySubscriber())
                    }
                } catch (e: Throwable) {
                    // Any failure while building or launching is logged instead of propagating.
                    e.printStackTrace()
                    Logger2.e("tryActionWithLogin", e)
                }
            },
            refMsgClickCallBack = {

                //撤回

                chatViewModel?.chatMessageLiveData?.postValue(data)
            },

            ).showNear(binding.msgWrap)
        return true
    }

    /**
     * 跳转到主角色
     */
    private fun openMainRoleLink(view: View?) {

        // Cast throws if the row's context is not an AppCompatActivity.
        val chatContext = context as AppCompatActivity

        val chatRoleStatus = chatViewModel?.roleStatusLiveData?.value

        // The link is null when no role status has been posted yet.
        CocoSchemeUtil.openScheme(chatContext, chatRoleStatus?.mainRoleJumpLink)
    }

    private fun canRecall(): Boolean {

        // canRegenerate requires the opposite, so a message can never be both recallable and
        // regeneratable; both also need an available role and a non-official-VIP member.
        if (adapter.list.last() == data) return false
        if (!isRoleAvailable()) return false
        if (chatMember?.isOfficialVip == true) {
            return false
        }
        return true
    }

    private fun canRegenerate(): Boolean {

        if (adapter.list.last() != data) return false
        if (!isRoleAvailable()) return false
        if (chatMember?.isOfficialVip == true) {
            return false
        }
        return true
    }

    private fun isWithinRecallWindow(): Boolean {

        // Distance from the list end must stay under 100. With size 150 and index 60, 90 passes. A
        // message absent from the list has index -1, so it passes only while size is under 99.
        return adapter.list.size - adapter.list.indexOf(data) < 100
    }
}

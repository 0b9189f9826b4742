/*
 * Shows a chat message from the other side in the phone-style layout: avatar, text parsed from the
 * audio-text payload, an edited marker, send time and a background picked from the payload's
 * border flag and the cover cache. bindData stamps the session type on the message, installs the
 * click handlers, then fills the views; refresh fills them again through updateContent. A long
 * press either hands the message to MsgOperator in multi-select mode, is swallowed for restricted
 * members, or opens ChatOtherMsgInPhonePop. The popup's flags come from where the message sits in
 * adapter.list and from the role status kept in the adapter's extend map.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.holder.littlephone

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.garnenix.us.maga.ActivityHelper
import com.garnenix.us.maga.CocoSchemeUtil
import com.garnenix.us.maga.R
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.parseAudioTextContent
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatMessageViewModel
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatSessionHelper
import com.garnenix.us.maga.ui.message.chat.biz.service.MsgOperator
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.base.BaseChatViewHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.editmsg.ChatModifyMsgActivity
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.opdlg.ChatOtherMsgInPhonePop
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.resay.ChatReSayInstructionActivity
import java.util.Date
import unnamed.EmptyConsumer
import unnamed.LogUtil
import unnamed.MemberProfileHelper
import unnamed.MessageChatOtherPhoneBinding
import unnamed.Refreshable
import unnamed.launchForResult

class MessageChatOtherPhoneHolder(view: View) :
    BaseChatViewHolder(view), Refreshable {

    /**
     * Bound once per holder, so every later bind reuses the same view references.
     */
    private val binding = MessageChatOtherPhoneBinding.bind(view)

    private var isFirstBind = true

    /**
     * Listeners are installed again on each bind, before the content is filled.
     */
    override fun bindData(data: ChatMessageData) {
        data.sessionTypeThrough = chatType
        initClick()
        updateContent(data)
    }

    /**
     * Always reports success. Each parseAudioTextContent call is null-safe, so a payload without
     * text leaves the text unset and hides the edited marker.
     */
    override fun updateContent(data: ChatMessageData): Boolean {
        binding.run {
            loadAvatar(avatar, true)
            messageContent.text = data.parseAudioTextContent()?.textContent?.content
            isEdit.isVisible =
                data.parseAudioTextContent()?.extLikeContent?.isReEdit() == true

            // sendTime is in seconds and Date takes milliseconds; for example, 60 becomes 60000.
            sendTime.text = TIME_FORMATTER.format(Date(data.sendTime * 1000))

            applyTextStyle(binding.sendTime)
            // Border flag set and cover cached gives the large background without a border; border
            // flag set without a cached cover gives the bordered large one; otherwise the half
            // background is used.
            if (data.parseAudioTextContent()?.extLikeContent?.showPhoneMsgBgBorder() == true) {
                msgWrap.setBackgroundResource(
                    if (isCoverCached()) {
                        R.drawable.chat_bg_msg_large
                    } else {
                        R.drawable.chat_bg_msg_large_has_boder
                    }
                )
            } else {
                msgWrap.setBackgroundResource(R.drawable.chat_bg_msg_half)
            }
        }
        return true
    }

    private fun initClick() {
        binding.run {
            avatar.setOnClickListener {
                openMainRoleLink()
            }
            // The root and the text view share one long-press handler, so both open the same menu.
            listOf(root, messageContent).onEach {
                it.setOnLongClickListener {
                    // A missing or non-Boolean entry in the extend map counts as multi-select
                    // being off.
                    val enableMulti =
                        (adapter.mExtend[ChatMessageActivity.KEY_EXTEND_MULTI_SELECT] as? Boolean) == true
                    if (enableMulti) {
                        // In multi-select mode the press is handed to MsgOperator with action 1
                        // and consumed, so no popup opens.
                        MsgOperator.handleMessageAction(
                            context,
                            data,
                            1
                        )
                        return@setOnLongClickListener true
                    }

                    // Restricted members consume the press without any menu.
                    if (isMemberRestricted()) {
                        return@setOnLongClickListener true
                    }

                    ChatOtherMsgInPhonePop(
                        itemView.context,
                        data,
                        isNotLatestAndAvailable(),
                        isAfterLastSelfMessage(),
                        isLatestAndAvailable(),
                        isNearBottom(),
                        refreshCallBack = { hasOp, isDelete ->
                            if (hasOp) {
                                // Stats are updated after any popup operation, and a delete also
                                // passes action 3 to MsgOperator. refreshEdit runs even when
                                // nothing was done, so the edited marker always matches the
                                // payload.
                                ChatSessionHelper.instance
                                    .updateOtherMessageStatLike(data)
                                if (isDelete) {
                                    MsgOperator.handleMessageAction(
                                        context,
                                        data,
                                        3
                                    )
                                }
                            }
                            refreshEdit()
                        },
                        backTraceClickCallBack = {
                            MemberProfileHelper.openProfile(
                                context as AppCompatActivity, chatViewModel!!,
                                chatMember!!, data, true,
                            )
                        },
                        modifyClickCallBack = {
                            val intent = Intent(context, ChatModifyMsgActivity::class.java)
                            intent.putExtra("__intent_data", chatMember)
                            intent.putExtra("__intent_extra", data)
                            intent.putExtra("__intent_from", "phone")
                            // 没有 Activity 上下文时需要新建任务栈启动
                            if (ActivityHelper.findActivity(context) == null) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                            context.startActivity(intent, null)
                        },
                        reSayClickCallBack = {
                            try {
                                val activity = ActivityHelper.findActivity(context)
                                // Without an FragmentActivity nothing is launched and the re-say
                                // is silently dropped.
                                if (activity is FragmentActivity) {
                                    launchForResult(
                                        activity,
                                        Intent(context, ChatReSayInstructionActivity::class.java).apply {
                                            putExtra("key_session_type", this@MessageChatOtherPhoneHolder.chatType)
                                            putExtra("__intent_data", chatMember)
                                            putExtra("__intent_session", this@MessageChatOtherPhoneHolder.chatId)
                                        }
                                    ) { result ->
                                        result.callbackData?.let { intent ->
                                            val selectProblemKeys =
                                                intent.getStringArrayExtra("regenerate_problem_keys")
                                                    ?.toList()
                                            // A result without an instruction is sent as an empty
                                            // string. Problem keys stay null when the extra is
                                            // absent.
                                            val selectInstruction =
                                                intent.getStringExtra("regenerate_instruction") ?: ""
                                            // Nothing is re-said when the view model is null.
                                            chatViewModel?.reSayOneMsg(
                                                context as AppCompatActivity,
                                                chatMember!!,
                                                data,
                                                problemKeys = selectProblemKeys,
                                                instruction = selectInstruction
                                            )
                                        }
                                    }.subscribe(EmptyConsumer())
                                }
                            } catch (e: Throwable) {
                                // Failures while finding the activity or launching the screen are
                                // printed and logged, not rethrown.
                                e.printStackTrace()
                                LogUtil.error("tryActionWithLogin", e)
                            }
                        },
                        refMsgClickCallBack = {
                            chatViewModel?.chatMessageLiveData?.postValue(data)
                        }
                    ).showAsDropDown(binding.msgWrap)
                    // Consumed so that no other long-click handling follows the popup.
                    return@setOnLongClickListener true
                }
            }
        }
    }

    override fun refresh() {
        updateContent(data)
    }

    /**
     * A null chatMember counts as not restricted.
     */
    private fun isMemberRestricted() = chatMember?.isOfficialVip() == true

    private fun isNotLatestAndAvailable(): Boolean {
        // True only when this message is not the last item of adapter.list, the role is available
        // and the member is not restricted. Items are compared with equals.
        return adapter.list.last() != data && isRoleAvailable() && !isMemberRestricted()
    }

    /**
     * Compares list indices with the last message the user said. With that message at 4, this one
     * at 6 gives true and at 3 gives false. With no self message at all the result is true; with
     * an unavailable role it is false.
     */
    private fun isAfterLastSelfMessage(): Boolean {
        if (!isRoleAvailable()) return false
        return adapter.list.lastOrNull { it is ChatMessageData && it.isSelfSay }?.let {
            adapter.list.indexOf(data) > adapter.list.indexOf(it)
        } ?: true
    }

    private fun isLatestAndAvailable(): Boolean {
        // The counterpart of isNotLatestAndAvailable, for when this message is the last item.
        return adapter.list.last() == data && isRoleAvailable() && !isMemberRestricted()
    }

    // 当前这条消息距离列表底部是否不足 100 条
    private fun isNearBottom(): Boolean {
        // For example, size 250 with this message at 160 gives 90, so true; at index 100 it gives
        // 150, so false. A message not in the list gets index -1, so the result is true only when
        // the list holds fewer than 99 items.
        val count = adapter.list.size
        val pos = adapter.list.indexOf(data)
        return count - pos < 100
    }

    /**
     * The link comes from the holder's view model, and a null link is passed on as is.
     */
    private fun openMainRoleLink() {
        CocoSchemeUtil.openScheme(
            context as AppCompatActivity,
            chatViewModel?.roleStatusLiveData?.value?.mainRoleJumpLink
        )
    }

    /**
     * Only toggles the edited marker, without redrawing the rest of the item.
     */
    private fun refreshEdit() {
        binding.isEdit.isVisible =
            data.parseAudioTextContent()?.extLikeContent?.isReEdit() == true
    }

    /**
     * Reads the role status from the view model kept in the extend map. A missing view model or a
     * missing status counts as available.
     */
    private fun isRoleAvailable(): Boolean {
        return (adapter.mExtend[ChatMessageActivity.KEY_EXTEND_VIEW_MODEL] as? ChatMessageViewModel)?.roleStatusLiveData?.value?.let {
            it.roleAvailable
        } ?: true
    }
}

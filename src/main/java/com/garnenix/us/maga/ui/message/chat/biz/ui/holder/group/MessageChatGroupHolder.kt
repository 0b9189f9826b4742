/*
 * Renders one group-chat message row and wires its avatar tap and long-press menu. Binding derives
 * a sender id from the message, then resolves avatar, name and remark from session group data,
 * taken from whichever view model is present. A long press either goes to MsgOperator or opens
 * ChatOtherMsgInPhonePop, whose callbacks update stats, launch edit or re-say screens, or post the
 * message to the view model. Menu options depend on the message's position in the adapter's list.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.holder.group

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.garnenix.us.maga.ActivityLauncher
import com.garnenix.us.maga.CocoSchemeUtil
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.parseAudioTextContent
import com.garnenix.us.maga.ui.message.chat.biz.entry.session.SessionGroupExtData
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatMessageViewModel
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatSessionHelper
import com.garnenix.us.maga.ui.message.chat.biz.service.MsgOperator
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.base.BaseChatViewHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.editmsg.ChatModifyMsgActivity
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.opdlg.ChatOtherMsgInPhonePop
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.resay.ChatReSayInstructionActivity
import unnamed.DefaultSubscriber
import unnamed.ErrorLogger
import unnamed.MagaImageLoader
import unnamed.MemberMessageHelper
import unnamed.MessageChatGroupBinding
import unnamed.Refreshable
import unnamed.launchForResult
import java.util.Date

class MessageChatGroupHolder(view: View) : BaseChatViewHolder(view), Refreshable {

    private var initialized = true

    val binding = MessageChatGroupBinding.bind(view)

    /**
     * Stores the chat type on the item first, since re-say later sends it as key_session_type.
     * Listeners are reset on each bind and read data when clicked, not when set.
     */
    override fun bindData(item: ChatMessageData) {
        item.sessionTypeThrough = chatType
        initClickListeners()
        bindContent(item)
    }

    /**
     * Avatar priority: the sender's custom avatar from group data, then the member's tinted
     * avatar, then the avatar URL carried in the message itself.
     */
    override fun bindContent(item: ChatMessageData): Boolean {
        val senderId = getSenderId()
        val senderMember = findMember(senderId)
        val customAvatar = getGroupExtData()?.getCustomAvatar(senderId)
        if (customAvatar != null) {
            MagaImageLoader.loadCircleAvatar(binding.avatar, customAvatar, true)
        } else if (senderMember != null) {
            MagaImageLoader.loadMemberAvatarTinted(binding.avatar, senderMember, true)
        } else {
            MagaImageLoader.loadCircleAvatar(
                binding.avatar,
                item.msgExtData?.chatGroupExtData?.senderAvatarUrl,
                true
            )
        }

        val displayName = getSenderDisplayName(senderId, senderMember)
        binding.name.text = displayName
        // Text comes from the parsed audio-text content and is null when parsing yields nothing.
        binding.messageContent.text = item.parseAudioTextContent()?.textContent?.content
        binding.isEdit.visibility = if (item.parseAudioTextContent()?.extLikeContent?.isReEdit() == true) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // sendTime is in seconds and Date takes milliseconds, so 1,000 becomes 1,000,000.
        binding.sendTime.text =
            BaseChatViewHolder.sTimeFormat.format(Date(item.sendTime * 1000))
        applyTextStyle(binding.name, binding.sendTime)

        // Two backgrounds serve bordered phone messages, split by isCoverCached, and a third
        // covers everything else, including content that cannot be parsed.
        if (item.parseAudioTextContent()?.extLikeContent?.showPhoneMsgBgBorder() == true) {
            if (isCoverCached()) {
                binding.msgWrap.setBackgroundResource(2131231329)
            } else {
                binding.msgWrap.setBackgroundResource(2131231330)
            }
        } else {
            binding.msgWrap.setBackgroundResource(2131231328)
        }
        return true
    }

    /**
     * Ids of zero or below never match; otherwise the first member with that id wins.
     */
    private fun findMember(senderCharId: Long): Member? {
        if (senderCharId <= 0) return null
        return getGroupExtData()?.memberList?.find { it.id == senderCharId }
    }

    /**
     * Live session group data from the chat view model wins; the history view model's group info
     * is the fallback, and null comes back when neither has it.
     */
    private fun getGroupExtData(): SessionGroupExtData? {
        return chatViewModel?.roleStatusLiveData?.value?.sessionGroupExtData
            ?: historyViewModel?.groupInfo
    }

    /**
     * Only an explicit false means unavailable; a missing view model, state or flag yields true.
     */
    private fun isRoleAvailable(): Boolean {
        val chatViewModel = adapter.mExtend[ChatMessageActivity.KEY_VIEW_MODEL] as? ChatMessageViewModel
        return chatViewModel?.roleStatusLiveData?.value?.roleAvailable != false
    }

    /**
     * A null or non-positive group sender id falls back to the sending user: senderCharMid 0 with
     * sendUser.id 42 gives 42.
     */
    private fun getSenderId(): Long {
        return data.msgExtData?.chatGroupExtData?.senderCharMid?.takeIf { it > 0 } ?: data.sendUser.id
    }

    /**
     * Order: non-empty remark, non-empty sender name in the message, member name, then empty
     * string; a non-positive id uses only the member name.
     */
    private fun getSenderDisplayName(senderCharId: Long, senderMember: Member?): String {
        if (senderCharId <= 0) return senderMember?.name.orEmpty()

        val remark =
            getGroupExtData()
                ?.memberReMarkNameMap
                ?.get(senderCharId)
                ?.takeUnless { it.isEmpty() }
        if (remark != null) return remark

        return data.msgExtData
            ?.chatGroupExtData
            ?.senderName
            ?.takeUnless { it.isEmpty() }
            ?: senderMember?.name.orEmpty()
    }

    /**
     * Rebinds content only; listeners stay in place.
     */
    override fun refresh() {
        bindContent(data)
    }

    private fun initClickListeners() {
        // Opens the scheme stored for this sender, which may be null; the context must be an
        // AppCompatActivity for the cast.
        binding.avatar.setOnClickListener {
            val senderCharId = getSenderId()
            val scheme = getGroupExtData()?.memberSchemeMap?.get(senderCharId)
            CocoSchemeUtil.openScheme(context as AppCompatActivity, scheme)
        }

        listOf(
            binding.root,
            binding.messageContent
        ).forEach { view ->
            view.setOnLongClickListener {
                // With message popups flagged in the adapter, the press goes to MsgOperator with
                // code 1 and no menu opens.
                if (adapter.mExtend[ChatMessageActivity.KEY_MSG_POPUP] as? Boolean == true) {
                    MsgOperator.handleMessageAction(
                        context,
                        data,
                        1
                    )
                    return@setOnLongClickListener true
                }

                // A blocked member's press is consumed without a menu.
                if (isMemberBlock()) {
                    return@setOnLongClickListener true
                }

                // Flags are computed at press time from the current list. For isReSay, 150 items
                // with this message at index 60 gives 90, under 100, so re-say is offered; index
                // 40 gives 110, so it is not.
                ChatOtherMsgInPhonePop(
                    itemView.context,
                    data,
                    isOperate(),
                    isControl(),
                    canModify(),
                    isReSay(),
                    refreshCallBack = { updated, operate ->
                        if (updated) {
                            // Only an updated result touches session stats, and operate also sends
                            // code 3; the edited marker refreshes either way.
                            ChatSessionHelper.getInstance()
                                .updateOtherMessageStatLike(data)
                            if (operate) {
                                MsgOperator.handleMessageAction(
                                    context,
                                    data,
                                    3
                                )
                            }
                        }
                        refreshMsgPopup()
                    },
                    backTraceClickCallBack = {
                        MemberMessageHelper.handle(
                            context as AppCompatActivity,
                            chatViewModel!!,
                            getChatMember()!!,
                            data,
                            true
                        )
                    },
                    modifyClickCallBack = {
                        //modify msg handle
                        val intent = Intent(
                            context,
                            ChatModifyMsgActivity::class.java
                        )
                        intent.putExtra("__intent_data", getChatMember())
                        intent.putExtra("__intent_extra", data)
                        intent.putExtra("__intent_from", "phone")
                        if (ActivityLauncher.findActivity(context) == null) {
                            // Starting an activity from a non-activity context needs
                            // FLAG_ACTIVITY_NEW_TASK, so it is added only when no activity is
                            // found.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        context.startActivity(intent, null)
                    },
                    reSayClickCallBack = {
                        //speak again
                        try {
                            val activity = ActivityLauncher.findActivity(context)
                            // Only a FragmentActivity supports launchForResult; any other context
                            // silently ignores the re-say.
                            if (activity is FragmentActivity) {
                                val intent = Intent(context, ChatReSayInstructionActivity::class.java)
                                intent.putExtra("key_session_type", data.sessionTypeThrough)
                                intent.putExtra("__intent_data", getChatMember())
                                intent.putExtra("__intent_session", getChatId())
                                activity
                                    .launchForResult(intent) { result ->
                                        result.data?.let { resultIntent ->
                                            val problems = resultIntent
                                                .getStringArrayExtra("regenerate_problem_keys")
                                                ?.toList()

                                            // Missing problem keys stay null, while a missing
                                            // instruction becomes an empty string; a null result
                                            // intent skips all of this.
                                            val text =
                                                resultIntent.getStringExtra("regenerate_instruction")
                                                    ?: ""

                                            chatViewModel?.reSayOneMsg(
                                                context as AppCompatActivity,
                                                getChatMember()!!,
                                                data,
                                                problemKeys = problems,
                                                instruction = text
                                            )
                                        }
                                    }
                                    .subscribe(DefaultSubscriber())
                            }
                        } catch (e: Throwable) {
                            // Failures while finding the activity or launching are printed and
                            // logged instead of escaping the callback.
                            e.printStackTrace()
                            ErrorLogger.log("tryActionWithLogin", e)
                        }
                    },
                    refMsgClickCallBack = {
                        chatViewModel?.chatMessageLiveData?.postValue(data)
                    }
                )
                    .showNear(binding.msgWrap)

                true
            }
        }
    }

    /**
     * No chat member means not blocked.
     */
    private fun isMemberBlock() = getChatMember()?.isOfficialVip ?: false
    /**
     * Offered for any message but the last list item, while the role is available and the member
     * is not blocked.
     */
    private fun isOperate() = adapter.list.last() != data && isRoleAvailable() && !isMemberBlock()
    private fun isControl(): Boolean {
        if (!isRoleAvailable()) return false
        // No self-sent message makes every message controllable; with the last one at index 5, a
        // message at 7 qualifies and one at 3 does not.
        val lastSelfSay = adapter.list.lastOrNull { it is ChatMessageData && it.isSelfSay } ?: return true

        // only messages after the latest self-sent one
        return adapter.list.indexOf(data) > adapter.list.indexOf(lastSelfSay)
    }

    /**
     * Same conditions as control.
     */
    private fun canModify() = isControl()

    // only within the last 100 items
    private fun isReSay() = adapter.list.size - adapter.list.indexOf(data) < 100

    /**
     * Same test as bindContent, applied alone so a re-edit shows without a full rebind.
     */
    private fun refreshMsgPopup() {
        binding.isEdit.visibility = if (data.parseAudioTextContent()?.extLikeContent?.isReEdit() == true) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}

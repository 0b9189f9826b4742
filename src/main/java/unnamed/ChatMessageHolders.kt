/*
 * Maps each chat message to the holder class that renders it, and lists the holder classes a flow
 * adapter builder is given, in three variants: default, group and phone. A caller picks one
 * variant, passes its builder through the matching register function and installs the resolver
 * from the matching create function. Each resolver walks an ordered when over the message's mType,
 * and for some checks also its content or sender, so the first check that holds decides the
 * holder. Unmatched data drops to a catch-all unsupported holder, and every class a resolver can
 * return appears in the registration list of the same variant.
 */
package unnamed

import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.android.adapter.FlowHolder

import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.MessageTypes
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.isArchiveSwitchTip
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.isArchivesTip
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.isDeletableTip
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.isNarrationTip
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.isPhoneAiTip
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.isPhoneTopTip
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.ChatMessageAITipsHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.ChatMessageAdvancePlotLightTipHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.ChatMessageAdvancePlotTipHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.ChatMessageArchiveSwitchSysTipsHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.ChatMessageArchivesHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.ChatMessageChooseOneHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.ChatMessageDeletableSysTipsHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.ChatMessageFillBlanksGuideHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.ChatMessageInnerVoiceHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.ChatMessageInspirationHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.ChatMessageInspireJoyHeaderHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.ChatMessageInspireJoyTailHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.ChatMessageInteractiveHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.ChatMessageNarrationTipsHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.ChatMessageNewChatModeTipHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.ChatMessageOtherAudioTextHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.ChatMessageOtherHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.ChatMessageOtherImageHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.ChatMessagePengHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.ChatMessageRelationShipUpgradeSelectHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.ChatMessageRoleRelationHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.ChatMessageSayTooLessHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.ChatMessageScoreTipsHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.ChatMessageSelfExtHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.ChatMessageSelfHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.ChatMessageSysTipsHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.ChatMessageTimeHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.MessageChatLeftUnSupportHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.MessageChatOtherLinkTextHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.MessageChatOtherSayingHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.group.ChatMessageGroupSelfEmojiHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.group.ChatMessageGroupSelfHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.group.MessageChatGroupHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.group.MessageChatOtherEmojiGroupHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.group.MessageChatOtherSayingInGroupHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.littlephone.ChatHangUpButtonHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.littlephone.ChatMessagePhoneAITipsHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.littlephone.ChatMessagePhoneSelfEmojiHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.littlephone.ChatMessagePhoneSelfHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.littlephone.ChatMessagePhoneTopHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.littlephone.ChatMessageSysTipsPhoneHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.littlephone.ChatMessageTimePhoneHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.littlephone.MessageChatLeftUnSupportPhoneHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.littlephone.MessageChatOtherEmojiPhoneHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.littlephone.MessageChatOtherPhoneHolder

/**
 * Holder choice for ordinary chat; pairs with registerDefaultHolders, which lists every class
 * returned here.
 */
private class DefaultMessageHolderResolver : FlowAdapter.HolderResolver<ChatMessageData>() {

    /**
     * Branches are tried top to bottom and the first true one wins, so the checks on mType alone
     * come before the content-based isStype checks; data that passes, say, isType1 never reaches
     * any isStype check.
     */
    override fun resolve(data: ChatMessageData): Class<out FlowHolder<*>> {
        return when {
            // Type 62 only matches here when isAnotherSay() is true; type-62 data that fails it
            // falls through to the later checks and, if none holds, to
            // MessageChatLeftUnSupportHolder.
            MessageTypes.checker.isType62(data.mType) && data.isAnotherSay() -> ChatMessageOtherAudioTextHolder::class.java

            MessageTypes.checker.isType65(data.mType) -> ChatMessageSelfExtHolder::class.java

            // The sender is decided by comparing sendUser.id with MagaUsage.memberId: equal ids
            // give the self holder, anything else the other-side holder. Type 2 below uses
            // isAnotherSay() instead.
            MessageTypes.checker.isType1(data.mType) -> if (data.sendUser.id == MagaUsage.memberId) ChatMessageSelfHolder::class.java else ChatMessageOtherHolder::class.java

            // Type 200 is settled entirely inside this nested when, so type-200 data always ends
            // in one of these five tip holders and never reaches the branches further down.
            MessageTypes.checker.isType200(data.mType) -> {
                when {
                    // The order of the tip checks matters: a tip for which isDeletableTip() holds
                    // gets the deletable holder even if a later check would also hold.
                    data.isDeletableTip() -> ChatMessageDeletableSysTipsHolder::class.java
                    data.isNarrationTip() -> ChatMessageNarrationTipsHolder::class.java
                    data.isArchivesTip() -> ChatMessageArchivesHolder::class.java
                    data.isArchiveSwitchTip() -> ChatMessageArchiveSwitchSysTipsHolder::class.java
                    else -> ChatMessageSysTipsHolder::class.java
                }
            }


            // Only data with isAnotherSay() true gets the image holder; the rest use
            // ChatMessageSelfHolder, the same holder as self-sent type-1 messages.
            MessageTypes.checker.isType2(data.mType) -> if (data.isAnotherSay()) ChatMessageOtherImageHolder::class.java else ChatMessageSelfHolder::class.java

            // Type -1001 takes the audio-text holder whoever sent it, unlike type 62 above, which
            // needs isAnotherSay().
            MessageTypes.checker.isTypeMinus1001(data.mType) -> ChatMessageOtherAudioTextHolder::class.java


            MessageTypes.checker.isType66(data.mType) -> ChatMessageChooseOneHolder::class.java

            // Like type 62, type 63 needs isAnotherSay(); otherwise it falls through to the
            // isStype checks and then the unsupported holder.
            MessageTypes.checker.isType63(data.mType) && data.isAnotherSay() -> MessageChatOtherLinkTextHolder::class.java

            // interactive
            MessageTypes.checker.isStype1(data.mType, data.content) -> ChatMessageInteractiveHolder::class.java
            // 内心声音
            MessageTypes.checker.isStype3(data.mType, data.content) -> ChatMessageInnerVoiceHolder::class.java
            //关系升级选择
            MessageTypes.checker.isStype4(data.mType, data.content) -> ChatMessageRelationShipUpgradeSelectHolder::class.java
            // These checks also read data.content, so the result depends on the payload as well as
            // mType; where more than one isStype check holds, the one listed first wins.
            MessageTypes.checker.isStype5(data.mType, data.content) -> ChatMessagePengHolder::class.java
            MessageTypes.checker.isStype6(data.mType, data.content) -> ChatMessageScoreTipsHolder::class.java
            //激励
            MessageTypes.checker.isStype13(data.mType, data.content) -> ChatMessageInspireJoyHeaderHolder::class.java
            // isStype13 and isStype14 are tried before isStype7, so their place in this list, not
            // their numbering, decides precedence.
            MessageTypes.checker.isStype14(data.mType, data.content) -> ChatMessageInspireJoyTailHolder::class.java
            //角色关系变化
            MessageTypes.checker.isStype7(data.mType, data.content) -> ChatMessageRoleRelationHolder::class.java
            // 说太少
            MessageTypes.checker.isStype8(data.mType, data.content) -> ChatMessageSayTooLessHolder::class.java
            MessageTypes.checker.isStype9(data.mType, data.content) -> ChatMessageNewChatModeTipHolder::class.java
            MessageTypes.checker.isStype10(data.mType, data.content) -> ChatMessageAdvancePlotTipHolder::class.java
            MessageTypes.checker.isStype11(data.mType, data.content) -> ChatMessageAdvancePlotLightTipHolder::class.java
            //角色填空引导Tip
            MessageTypes.checker.isStype12(data.mType, data.content) -> ChatMessageFillBlanksGuideHolder::class.java

            else -> MessageChatLeftUnSupportHolder::class.java
        }
    }

}

/**
 * Group-chat resolver with the same shape as the phone resolver below, differing only in the
 * holders picked for types 62, 75, 76 and 65; both fall back to
 * MessageChatLeftUnSupportPhoneHolder. Pairs with registerGroupHolders.
 */
private class GroupMessageHolderResolver : FlowAdapter.HolderResolver<ChatMessageData>() {

    override fun resolve(data: ChatMessageData): Class<out FlowHolder<*>> {
        return when {

            // Type 200 is checked first here, so it takes precedence over every branch below; the
            // tip checks run deletable, then phone-top, then phone-AI, with the phone system-tip
            // holder as the fallback.
            MessageTypes.checker.isType200(data.mType) -> {
                when {
                    data.isDeletableTip() -> ChatMessageDeletableSysTipsHolder::class.java
                    data.isPhoneTopTip() -> ChatMessagePhoneTopHolder::class.java
                    data.isPhoneAiTip() -> ChatMessagePhoneAITipsHolder::class.java
                    else -> ChatMessageSysTipsPhoneHolder::class.java
                }
            }

            // Type-62 data from the other side gets the group holder; self-sent type-62 data falls
            // through to the type 75, 76 and 65 checks and then to the fallback.
            MessageTypes.checker.isType62(data.mType) && data.isAnotherSay() -> MessageChatGroupHolder::class.java

            MessageTypes.checker.isType75(data.mType) -> ChatMessageGroupSelfEmojiHolder::class.java

            MessageTypes.checker.isType76(data.mType) -> MessageChatOtherEmojiGroupHolder::class.java

            MessageTypes.checker.isType65(data.mType) -> ChatMessageGroupSelfHolder::class.java


            else -> MessageChatLeftUnSupportPhoneHolder::class.java
        }
    }

}

/**
 * Phone resolver: branch order and tip handling match the group resolver; only the holders for
 * types 62, 75, 76 and 65 are phone variants. Pairs with registerPhoneHolders.
 */
private class PhoneMessageHolderResolver : FlowAdapter.HolderResolver<ChatMessageData>() {

    override fun resolve(data: ChatMessageData): Class<out FlowHolder<*>> {
        return when {

            MessageTypes.checker.isType200(data.mType) -> {
                when {
                    data.isDeletableTip() -> ChatMessageDeletableSysTipsHolder::class.java
                    data.isPhoneTopTip() -> ChatMessagePhoneTopHolder::class.java
                    data.isPhoneAiTip() -> ChatMessagePhoneAITipsHolder::class.java
                    else -> ChatMessageSysTipsPhoneHolder::class.java
                }
            }

            // As in the group resolver, type 62 only matches when isAnotherSay() is true;
            // self-sent type-62 data falls through to the remaining checks and then the fallback.
            MessageTypes.checker.isType62(data.mType) && data.isAnotherSay() -> MessageChatOtherPhoneHolder::class.java

            MessageTypes.checker.isType75(data.mType) -> ChatMessagePhoneSelfEmojiHolder::class.java

            MessageTypes.checker.isType76(data.mType) -> MessageChatOtherEmojiPhoneHolder::class.java

            MessageTypes.checker.isType65(data.mType) -> ChatMessagePhoneSelfHolder::class.java


            else -> MessageChatLeftUnSupportPhoneHolder::class.java
        }
    }

}

/**
 * Everything lives in the companion, so callers use
 * ChatMessageHolders.registerDefaultHolders(builder) and the like without an instance.
 */
class ChatMessageHolders {

    companion object {

        /**
         * These plain forms forward to the receiver-style extensions below and return the same
         * builder, so a call can stay inside a builder chain.
         */
        fun registerDefaultHolders(builder: FlowAdapter.Builder) = builder.registerDefaultHolders()
        fun registerGroupHolders(builder: FlowAdapter.Builder) = builder.registerGroupHolders()
        fun registerPhoneHolders(builder: FlowAdapter.Builder) = builder.registerPhoneHolders()

        @JvmName("registerDefaultHoldersOn")
        fun FlowAdapter.Builder.registerDefaultHolders(): FlowAdapter.Builder {
            // Classes are added in one chain on the receiver; the chain's result is dropped and
            // the function returns this, the builder it was called on. A holder added to a branch
            // of DefaultMessageHolderResolver belongs in this list too.
            this.addHolder(ChatMessageSelfHolder::class.java)
                .addHolder(ChatMessageOtherHolder::class.java)
                .addHolder(ChatMessageOtherImageHolder::class.java)
                .addHolder(ChatMessageSysTipsHolder::class.java)
                .addHolder(ChatMessageDeletableSysTipsHolder::class.java)
                .addHolder(ChatMessageInteractiveHolder::class.java)
                .addHolder(ChatMessageTimeHolder::class.java)
                .addHolder(ChatMessageAITipsHolder::class.java)
                .addHolder(ChatMessageOtherAudioTextHolder::class.java)
                .addHolder(MessageChatOtherSayingHolder::class.java)
                .addHolder(MessageChatLeftUnSupportHolder::class.java)
                .addHolder(ChatMessageInnerVoiceHolder::class.java)
                .addHolder(ChatMessageRelationShipUpgradeSelectHolder::class.java)
                .addHolder(ChatMessageNarrationTipsHolder::class.java)
                .addHolder(ChatMessageArchivesHolder::class.java)
                .addHolder(ChatMessagePengHolder::class.java)
                .addHolder(ChatMessageSelfExtHolder::class.java)
                .addHolder(ChatMessageScoreTipsHolder::class.java)
                .addHolder(ChatMessageInspireJoyHeaderHolder::class.java)
                .addHolder(ChatMessageInspireJoyTailHolder::class.java)
                .addHolder(ChatMessageRoleRelationHolder::class.java)
                .addHolder(MessageChatOtherLinkTextHolder::class.java)
                .addHolder(ChatMessageSayTooLessHolder::class.java)
                .addHolder(ChatMessageNewChatModeTipHolder::class.java)
                .addHolder(ChatMessageAdvancePlotTipHolder::class.java)
                .addHolder(ChatMessageAdvancePlotLightTipHolder::class.java)
                .addHolder(ChatMessageFillBlanksGuideHolder::class.java)
                .addHolder(ChatMessageArchiveSwitchSysTipsHolder::class.java)
                .addHolder(ChatMessageChooseOneHolder::class.java)
                .addHolder(ChatMessageInspirationHolder::class.java)
            return this
        }

        /**
         * Same reason as above: the JvmName keeps this extension apart from the plain
         * registerGroupHolders.
         */
        @JvmName("registerGroupHoldersOn")
        fun FlowAdapter.Builder.registerGroupHolders(): FlowAdapter.Builder {
            // Shares the deletable tip, phone system tip, phone time, phone top, phone AI tip and
            // unsupported-phone holders with the phone list, and adds its own group holders.
            this.addHolder(MessageChatGroupHolder::class.java)
                .addHolder(MessageChatOtherEmojiGroupHolder::class.java)
                .addHolder(ChatMessageGroupSelfEmojiHolder::class.java)
                .addHolder(ChatMessageGroupSelfHolder::class.java)
                .addHolder(ChatMessageSysTipsPhoneHolder::class.java)
                .addHolder(ChatMessageDeletableSysTipsHolder::class.java)
                .addHolder(ChatMessageTimePhoneHolder::class.java)
                .addHolder(ChatMessagePhoneTopHolder::class.java)
                .addHolder(ChatMessagePhoneAITipsHolder::class.java)
                .addHolder(MessageChatLeftUnSupportPhoneHolder::class.java)
                .addHolder(ChatHangUpButtonHolder::class.java)
                .addHolder(MessageChatOtherSayingInGroupHolder::class.java)
            return this
        }

        @JvmName("registerPhoneHoldersOn")
        fun FlowAdapter.Builder.registerPhoneHolders(): FlowAdapter.Builder {
            // Same pattern as the group list, with phone holders in place of group ones; the extra
            // parentheses around the last two classes have no effect.
            this.addHolder(MessageChatOtherPhoneHolder::class.java)
                .addHolder(MessageChatOtherEmojiPhoneHolder::class.java)
                .addHolder(ChatMessagePhoneSelfEmojiHolder::class.java)
                .addHolder(ChatMessagePhoneSelfHolder::class.java)
                .addHolder(ChatMessageSysTipsPhoneHolder::class.java)
                .addHolder(ChatMessageDeletableSysTipsHolder::class.java)
                .addHolder(ChatMessageTimePhoneHolder::class.java)
                .addHolder(ChatMessagePhoneTopHolder::class.java)
                .addHolder(ChatMessagePhoneAITipsHolder::class.java)
                .addHolder((MessageChatLeftUnSupportPhoneHolder::class.java))
                .addHolder((ChatHangUpButtonHolder::class.java))
            return this
        }

        /**
         * Returns a new DefaultMessageHolderResolver on each call; the resolver classes are
         * private to this file, so these functions are the only way to get one, typed as the
         * FlowAdapter.HolderResolver base.
         */
        fun createDefaultResolver(): FlowAdapter.HolderResolver<ChatMessageData> {
            return DefaultMessageHolderResolver()
        }

        /**
         * Use with registerPhoneHolders: every class PhoneMessageHolderResolver returns is in that
         * list.
         */
        fun createPhoneResolver(): FlowAdapter.HolderResolver<ChatMessageData> {
            return PhoneMessageHolderResolver()
        }

        /**
         * Use with registerGroupHolders, which covers every class GroupMessageHolderResolver
         * returns.
         */
        fun createGroupResolver(): FlowAdapter.HolderResolver<ChatMessageData> {
            return GroupMessageHolderResolver()
        }
    }
}

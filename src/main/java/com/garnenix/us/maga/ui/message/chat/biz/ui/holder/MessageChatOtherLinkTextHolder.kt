/*
 * Binds an incoming chat message whose text holds tappable highlighted links. onBindData picks the
 * sender, loads the avatar, and makes the avatar open that member's page. It then parses the
 * message into link data and highlights the link spans. A tap on a span is mapped by its index to
 * a scheme, which is opened and tracked, and a long press shows a copy popup. onUpdateData does no
 * work and returns true.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.holder

import android.view.View
import com.garnenix.us.maga.CocoSchemeUtil
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.showToast
import com.garnenix.us.maga.ui.member.airole.AiRoleMemberActivity
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.parseMultiLinkData
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.opdlg.ChatOtherMsgOnlyCopyPop
import unnamed.ChatEventTracker
import unnamed.ChatOtherLinkTextBinding
import unnamed.Logger2
import unnamed.MagaImageLoader
import unnamed.SpanHighlighter

class MessageChatOtherLinkTextHolder(view: View): BaseMagaViewHolder<ChatMessageData>(view) {

    private val binding = ChatOtherLinkTextBinding.bind(view)

    override fun onBindData(data: ChatMessageData) {
        // A Member stored in the adapter extras under the chat style key takes priority over the
        // message's own sender. If neither is present, sendUser is null and the avatar click does
        // nothing.
        val sendUser = (adapter.mExtend[ChatMessageActivity.getChatStyle()] as? Member ?: data.sendUser)
        MagaImageLoader.instance.loadMemberAvatar(binding.avatar, sendUser)
        listOf(binding.avatar).forEach { avatar ->
            avatar.setOnClickListener {
                sendUser?.let {
                    AiRoleMemberActivity.openWithMember(context2, it, 0, AiRoleMemberActivity.sourceChat)
                }
            }
        }
        binding.messageContent.visibility = View.VISIBLE
        val multiLinkData = parseMultiLinkData(data)
        try {
                // When parsing yields null, the view shows an empty string with no highlights.
                val content = multiLinkData?.content ?: ""
                SpanHighlighter.setClickableText(
                    binding.messageContent,
                    content,
                    multiLinkData?.highLightTextList,
                    clickCall = { index ->
                        // 只处理有效下标
                        if (index >= 0 && index < (multiLinkData?.highLightList?.size ?: 0)) {
                            // The bound check uses highLightList, while the spans come from
                            // highLightTextList. With two highlight entries, index 2 is ignored.
                            val highLight = multiLinkData?.highLightList?.get(index)
                            // Entries without a scheme are highlighted but do nothing when tapped,
                            // and they are not tracked.
                            if (highLight?.scheme != null) {
                                CocoSchemeUtil.openSchemeFrom(
                                    highLight.scheme!!,
                                    ""
                                )
                                ChatEventTracker.instance.trackCellLinkClick(
                                    sendUser,
                                    highLight.scheme!!
                                )
                            }
                        }
                    },
                    colorRes = R.color.text_secondary
                )
        } catch (t: Throwable) {
            // Any failure while highlighting is only logged and then swallowed. The text view
            // stays visible with whatever text it already held.
            Logger2.log("高亮展示", "---->crash : ${t.message}")
        }
        binding.messageContent.setOnLongClickListener {
            val messageContentCopyPop =
                ChatOtherMsgOnlyCopyPop(itemView.context, {
                    // The copied text is the parsed content, not the raw message, so an empty
                    // string is copied when parsing failed.
                    UiConfig.uiHelper.copyToClipboard(multiLinkData?.content ?: "")
                    showToast(getString2(R.string.copied))
                })
            messageContentCopyPop.showAtAnchor(binding.messageContent)
            // Returning true consumes the long press, so no click is handled after it.
            true
        }
        onUpdateData(data)
    }

    override fun onUpdateData(data: ChatMessageData): Boolean = true
}

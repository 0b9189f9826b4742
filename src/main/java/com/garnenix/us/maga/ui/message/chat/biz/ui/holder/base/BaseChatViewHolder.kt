/*
 * Renders chat list rows on top of per-chat context that the adapter keeps in its shared `mExtend`
 * map: the chat member, chat id, chat type, the two view models and a flag, each with a fallback
 * when missing. The Kotlin properties call the getters on every read, so they always reflect the
 * map's current contents. `matchesData` enters a chain of overridable hooks that ends in
 * `updateContent`, which returns false unless a subclass overrides it. Shared helpers load the
 * avatar, preferring a role-specific one, and style text according to the pure-mode state stored
 * for the chat.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.holder.base

import android.content.res.Resources
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.withAlpha
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatMessageViewModel
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import com.garnenix.us.maga.ui.message.chat.history.record.service.ChatHistoryViewModel
import unnamed.ChatThemeStore
import unnamed.MagaImageLoader
import unnamed.StringPrefixes
import java.text.SimpleDateFormat
import java.util.Locale

open class BaseChatViewHolder(itemView: View) : FlowHolder<ChatMessageData>(itemView) {

    companion object {

        @JvmStatic
        protected val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

        @JvmStatic
        protected val sTimeFormat get() = timeFormat

        @JvmStatic
        protected val dateFormat get() = timeFormat

        @JvmStatic
        protected val dateFormatter get() = timeFormat

        @JvmStatic
        protected val TIME_FORMATTER get() = timeFormat

        @JvmStatic
        protected val sdf get() = timeFormat

        @JvmStatic
        protected fun dateFormat() = timeFormat
    }

    protected var viewMode = 1

    val chatMember: Member? @JvmName("chatMemberValue") get() = getChatMember()
    val chatId: Long @JvmName("chatIdValue") get() = getChatId()
    val chatType: Int @JvmName("chatTypeValue") get() = getChatType()
    val historyViewModel: ChatHistoryViewModel? @JvmName("historyViewModelValue") get() = getHistoryViewModel()
    val chatViewModel: ChatMessageViewModel? @JvmName("chatViewModelValue") get() = getChatViewModel()
    protected val sessionType: Int @JvmName("sessionTypeValue") get() = getChatType()
    protected val skipNewStoryPage: Int @JvmName("skipNewStoryPageValue") get() = getSkipNewStoryPage()

    protected fun getChatMember(): Member? {
        // A `Member` stored in the adapter extras wins; if the entry is absent or not a `Member`,
        // the sender of the bound message is used.
        return adapter.mExtend[ChatMessageActivity.keyMember()] as? Member ?: data.sendUser
    }

    protected fun getChatId(): Long {
        // A missing or non-Long entry yields 0, and a missing chat type below yields 1.
        return adapter.mExtend[ChatMessageActivity.keyChatId()] as? Long ?: 0L
    }

    protected fun getChatType(): Int {
        return adapter.mExtend[ChatMessageActivity.keyChatType()] as? Int ?: 1
    }

    protected fun getHistoryViewModel(): ChatHistoryViewModel? {
        return adapter.mExtend[ChatMessageActivity.keyChatHistory()] as? ChatHistoryViewModel
    }

    protected fun getChatViewModel(): ChatMessageViewModel? {
        return adapter.mExtend[ChatMessageActivity.keyChatViewModel()] as? ChatMessageViewModel
    }

    /**
     * 跳过新剧情确认的页数
     */
    protected fun getSkipNewStoryPage(): Int {
        // Returns 0 until the view model exists and its role status has been posted.
        return getChatViewModel()?.roleStatusLiveData?.value?.skipNewStoryPage ?: 0
    }

    private fun getChatCoverKey(): String {
        // The key includes the current user id, the chat member id and the chat id, so the
        // pure-mode state is kept per user, member and chat. It requires a non-null chat member.
        return "chat_cover-${MagaUsage.memberId}-${getChatMember()!!.id}-${getChatId()}"
    }

    protected fun isCoverCached(): Boolean {
        return ChatThemeStore.isUiPureMode(getChatCoverKey())
    }

    fun isFlagEnabled(): Boolean {
        // True only when the stored value is the Boolean `true`; a missing or non-Boolean entry
        // gives false.
        return adapter.mExtend[ChatMessageActivity.keyFlag()] as? Boolean == true
    }

    protected fun loadAvatar(faceImg: ImageView, withNoAnim: Boolean = false) {
        // 先看角色状态的临时头像
        val avatar = getChatViewModel()?.roleStatusLiveData?.value?.weChatConfig?.customAvatar?.takeIf {
            !StringPrefixes.isBlankString(it)
        } ?: run {
            // 角色临时头像为空，才显示全局头像
            MagaImageLoader.loadMemberAvatarTinted(faceImg, getChatMember(), withNoAnim)
            // This `return` leaves `loadAvatar` after the global avatar is loaded, so the circle
            // load below runs only for a non-blank custom avatar.
            return
        }

        MagaImageLoader.loadCircleAvatar(faceImg, avatar, withNoAnim)
    }

    /**
     * The result is whatever the last overridden hook in the chain returns.
     */
    override fun matchesData(data: ChatMessageData): Boolean {
        return bindContent(data)
    }

    // Other names the holders rebind under, each calling the next.
    open fun bindContent(data: ChatMessageData): Boolean = bindMessageContent(data)

    open fun bindMessageContent(data: ChatMessageData): Boolean = bindSenderHeader(data)

    open fun bindSenderHeader(data: ChatMessageData): Boolean = updateContent(data)

    open fun updateContent(data: ChatMessageData): Boolean = false

    /**
     * Forwards to `onBindData`; subclasses such as the group emoji holder override this directly.
     */
    override fun bindData(data: ChatMessageData) = onBindData(data)

    /**
     * 应用文本样式
     */
    @JvmName("applyTextStyleTo")
    protected fun Array<out TextView>.applyTextStyle() = applyTextStyle(*this)

    protected fun applyTextStyle(vararg views: TextView) {
        // In pure mode, text uses the theme chat colour with no shadow. Otherwise it uses the
        // message colour at 60% alpha plus a black shadow.
        val isPureMode = isCoverCached()
        val textColor = if (isPureMode) {
            getColorRes(R.color.chat_msg_text, context2)
        } else {
            getColorRes(R.color.msg_text_color, context2).withAlpha(0.6f)
        }
        views.forEach { view ->
            view.run {
                setTextColor(textColor)
                if (isPureMode) {
                    setShadowLayer(0F, 0F, 0F, 0)
                } else {
                    // The radius converts 2dp with the system display metrics; for example, at
                    // density 3 it becomes 6px. The shadow is offset 1px downward.
                    val radius = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 2F, Resources.getSystem().displayMetrics
                    )
                    setShadowLayer(radius, 0F, 1F, Color.BLACK)
                }
            }
        }
    }
}

/*
 * Shows a row of chat operation items for one chat partner and turns each click into a screen
 * launch or a callback. Each click listener reads otherMember when it is clicked and ignores the
 * click while it is null, so the host must call setOtherMember, and normally setSessionId, before
 * the items do anything. Most items start an activity with that member and session as the
 * "__intent_data" and "__intent_session" extras. updateStatus takes a ChatRoleStatus that drives
 * the two red dots and the visibility of opWeChat, and it caches the LittlePhoneInfo that the
 * opWeChat click needs. applyTheme switches the icons, backgrounds and label colours between two
 * drawable sets.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.oppanel

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import cn.melbezo.frodo.ktx.setThrottleClickListener

import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.api.entity.LittlePhoneInfo
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.experience.AiExpActivity
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.ChatRoleStatus
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.openLittlePhoneChatBySwitchArchiveFromStory
import com.garnenix.us.maga.ui.message.chat.history.archive.ChatPrivateArchiveActivity
import com.garnenix.us.maga.ui.message.chat.history.collect.ChatCollectActivity
import com.garnenix.us.maga.ui.message.chat.history.innervoice.ChatInnerVoiceActivity
import com.garnenix.us.maga.ui.message.chat.littlejoys.ChatCreateJoysActivity
import com.garnenix.us.maga.ui.message.chat.setting.extra.ChatExtraActivity

import unnamed.ChatThemeStore
import unnamed.OpPanelBinding

class OpPanel @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayout(context, attributeSet, defStyle) {

    /**
     * Chat partner handed to every item; while it is null, every item click returns without doing
     * anything.
     */
    private var otherMember: Member? = null
    /**
     * Stays 0 until setSessionId is called, so a screen opened before then receives 0 as its
     * session extra.
     */
    private var sessionId = 0L

    // Invoked after the create-joys item has been clicked
    private var clickItemCall: (() -> Unit)? = null

    /**
     * Inflated with attachToRoot = true, so the item views become children of this LinearLayout.
     * It has to stay above the init block: Kotlin runs property initializers and init blocks in
     * source order, and the listeners below use binding.
     */
    val binding: OpPanelBinding = OpPanelBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.opMemory.setThrottleClickListener {
            val local = otherMember
            if (local == null) {
                return@setThrottleClickListener
            }
            val intent = Intent(context, AiExpActivity::class.java)
            intent.putExtra("__intent_data", local)
            intent.putExtra("__intent_session", this.sessionId)
            // Starting an activity from a non-activity Context requires FLAG_ACTIVITY_NEW_TASK, so
            // the flag is added only when findActivity finds no host activity. The same check is
            // repeated in each launcher below.
            if (UiConfig.uiHelper.findActivity(context) == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent, null)
        }

        binding.opInnerVoice.setThrottleClickListener {
            val local = otherMember
            if (local == null) {
                return@setThrottleClickListener
            }
            context.startActivity(Intent(context, ChatInnerVoiceActivity::class.java).apply {
                putExtra("__intent_data", local)
                putExtra("__intent_session", sessionId)
                if (UiConfig.uiHelper.findActivity(context) == null) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }, null)

            // Marks the panel and plus-button voice dots as seen and hides plusRedDot straight
            // away rather than waiting for the next updateStatus. That method shows the dot only
            // while shouldShowOpPanelVoiceDot returns true.
            ChatThemeStore.setOpPanelVoiceDotShown()
            ChatThemeStore.setPlusVoiceDotShown()
            binding.plusRedDot.isVisible = false
        }

        binding.opCollect.setThrottleClickListener {
            val local = otherMember
            if (local == null) {
                return@setThrottleClickListener
            }
            context.startActivity(Intent(context, ChatCollectActivity::class.java).apply {
                putExtra("__intent_data", local)
                putExtra("__intent_session", sessionId)
                if (UiConfig.uiHelper.findActivity(context) == null) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }, null)
        }

        binding.opArchive.setThrottleClickListener {
            val local = otherMember
            if (local == null) {
                return@setThrottleClickListener
            }
            context.startActivity(Intent(context, ChatPrivateArchiveActivity::class.java).apply {
                putExtra("__intent_data", local)
                putExtra("__intent_session", this@OpPanel.sessionId)
                if (UiConfig.uiHelper.findActivity(context) == null) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }, null)
        }

        binding.opReplenish.setThrottleClickListener {
            val local = otherMember
            if (local == null) {
                return@setThrottleClickListener
            }
            context.startActivity(Intent(context, ChatExtraActivity::class.java).apply {
                putExtra("__intent_data", local)
                putExtra("__intent_session", this@OpPanel.sessionId)
                if (UiConfig.uiHelper.findActivity(context) == null) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }, null)
        }

        // Unlike the other items, this one needs three things and silently does nothing if any is
        // missing: a member, a weChatInfo cached by updateStatus, and a context that is itself an
        // AppCompatActivity. It has no NEW_TASK fallback.
        binding.opWeChat.setThrottleClickListener {
            val member = otherMember ?: return@setThrottleClickListener
            val littlePhoneInfo = weChatInfo ?: return@setThrottleClickListener
            val activity = context as? AppCompatActivity ?: return@setThrottleClickListener
            // chatSessionId parses the cached string id: "42" becomes 42L, while null or "abc"
            // becomes 0L. bindSessionId carries this panel's own session.
            activity.openLittlePhoneChatBySwitchArchiveFromStory(
                chatCharMid = member.id,
                chatSessionId = littlePhoneInfo.sessionId?.toLongOrNull() ?: 0L,
                bindSessionId = sessionId,
                openFrom = "story_chat_page",
            )
        }

        binding.opCreateJoys.setThrottleClickListener {
            val local = otherMember
            if (local == null) {
                return@setThrottleClickListener
            }
            context.startActivity(Intent(context, ChatCreateJoysActivity::class.java).apply {
                putExtra("__intent_data", local)
                putExtra("__intent_session", this@OpPanel.sessionId)
                if (UiConfig.uiHelper.findActivity(context) == null) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }, null)

            // Runs after startActivity returns and only for this item; with no callback set, the
            // click just opens the screen.
            clickItemCall?.invoke()
        }
    }

    fun setOtherMember(otherMember: Member?) {
        this.otherMember = otherMember
    }

    fun setSessionId(sessionId: Long) {
        this.sessionId = sessionId
    }

    /**
     * Replaces any earlier callback; only the create-joys click invokes it.
     */
    fun setClickItemCall(call: () -> Unit) {
        clickItemCall = call
    }

    /**
     * true selects the "_d1" icons, the bg_chat_panel_d1 background and black_53 text; false
     * selects the default icons, mga_bg_chat_panel and black_CC. The seven views in bgViews and
     * the seven in tvViews have to match the icons set above when an item is added or removed.
     */
    fun applyTheme(isBabyTheme: Boolean) {
        if (isBabyTheme) {
            binding.expIcon.setImageResource(R.drawable.icon_chat_exp_d1)
            binding.phoneIcon.setImageResource(R.drawable.icon_op_panel_phone_d1)
            binding.themeIcon.setImageResource(R.drawable.ic_op_panel_chat_theme_d1)
            binding.archiveIcon.setImageResource(R.drawable.ic_op_panel_private_archive_d1)
            binding.collectIcon.setImageResource(R.drawable.ic_op_panel_collect_d1)
            binding.extraIcon.setImageResource(R.drawable.icon_chat_extent_d1)
            binding.createJoysIcon.setImageResource(R.drawable.mga_icon_op_panel_create_joys_d1)
        } else {
            binding.expIcon.setImageResource(R.drawable.icon_chat_exp)
            binding.phoneIcon.setImageResource(R.drawable.icon_op_panel_phone)
            binding.themeIcon.setImageResource(R.drawable.ic_op_panel_chat_theme)
            binding.archiveIcon.setImageResource(R.drawable.ic_op_panel_private_archive)
            binding.collectIcon.setImageResource(R.drawable.ic_op_panel_collect)
            binding.extraIcon.setImageResource(R.drawable.icon_chat_extent)
            binding.createJoysIcon.setImageResource(R.drawable.mga_icon_op_panel_create_joys)
        }

        val bgViews = listOf(
            binding.expIcon,
            binding.phoneIcon,
            binding.themeIcon,
            binding.archiveIcon,
            binding.collectIcon,
            binding.extraIcon,
            binding.createJoysIcon
        )

        for (bgView in bgViews) {
            if (isBabyTheme) {
                bgView.setBackgroundResource(R.drawable.bg_chat_panel_d1)
            } else {
                bgView.setBackgroundResource(R.drawable.mga_bg_chat_panel)
            }
        }

        val tvViews = listOf(
            binding.expText,
            binding.phoneText,
            binding.themeText,
            binding.archiveText,
            binding.collectText,
            binding.extraText,
            binding.createJoysText
        )

        for (tvView in tvViews) {
            if (isBabyTheme) {
                tvView.setTextColor(getColorRes(R.color.black_53, context))
            } else {
                tvView.setTextColor(getColorRes(R.color.black_CC, context))
            }
        }
    }

    /**
     * Written only by updateStatus; while it is null, opWeChat stays invisible and its click does
     * nothing.
     */
    private var weChatInfo: LittlePhoneInfo? = null
    fun updateStatus(status: ChatRoleStatus?) {
        // plusRedDot is shown only when all three hold: status is non-null, hasInnerVoiceList() is
        // true, and ChatThemeStore still asks for the voice dot. A null status hides it.
        if (status == null || !status.hasInnerVoiceList() || !ChatThemeStore.shouldShowOpPanelVoiceDot()) {
            binding.plusRedDot.isVisible = false
        } else {
            binding.plusRedDot.isVisible = true
        }

        // A null status hides this dot too.
        binding.inspireRedDot.isVisible = status != null && status.hasInnerOkInspireEvent()

        weChatInfo = status?.weChatInfo
        // isInvisible keeps the item's space in the row, so the neighbouring items do not shift
        // when it appears or disappears.
        binding.opWeChat.isInvisible = weChatInfo == null
    }
}

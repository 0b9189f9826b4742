/*
 * Hosts a single pick-image item for a chat partner and passes its clicks to a callback supplied
 * by the owner. The click is ignored until setOtherMember has provided a member, and nothing
 * visible happens if no callback was set. applyTheme uses the same two-variant scheme as OpPanel
 * to switch the icon, its background and the label colour.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.oppanel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import cn.melbezo.frodo.ktx.setThrottleClickListener

import com.garnenix.us.maga.R
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.ChatRoleStatus

import unnamed.OpPhonePanelBinding

class OpPhonePanel @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayout(context, attributeSet, defStyle) {

    private var otherMember: Member? = null
    private var sessionId = 0L

    /**
     * Set through setClickPickImgCall. The panel opens no picker itself and leaves that to this
     * callback.
     */
    private var clickPickImgCall: (() -> Unit)? = null

    /**
     * Attached to this layout on inflation, and declared before init because the listener below
     * uses binding.
     */
    val binding: OpPhonePanelBinding = OpPhonePanelBinding.inflate(LayoutInflater.from(context), this, true)
    init {
        binding.opPickImg.setThrottleClickListener {
            val local = otherMember
            if (local == null) {
                return@setThrottleClickListener
            }
            // The member only gates the click; it is not passed to the callback.
            clickPickImgCall?.invoke()
        }
    }

    fun setOtherMember(otherMember: Member?) {
        this.otherMember = otherMember
    }

    fun setSessionId(sessionId: Long) {
        this.sessionId = sessionId
    }

    fun setClickPickImgCall(call: () -> Unit) {
        clickPickImgCall = call
    }

    /**
     * true selects the "_d1" icon, the bg_chat_panel_d1 background and black_53 text; otherwise
     * the default icon, mga_bg_chat_panel and black_CC are used. Each list below holds a single
     * view.
     */
    fun applyTheme(isBabyTheme: Boolean) {
        if (isBabyTheme) {
            binding.pickImgIcon.setImageResource(R.drawable.ic_op_panel_pick_image_d1)
        } else {
            binding.pickImgIcon.setImageResource(R.drawable.ic_op_panel_pick_image)
        }

        val bgViews = listOf(
            binding.pickImgIcon
        )

        for (bgView in bgViews) {
            if (isBabyTheme) {
                bgView.setBackgroundResource(R.drawable.bg_chat_panel_d1)
            } else {
                bgView.setBackgroundResource(R.drawable.mga_bg_chat_panel)
            }
        }

        val tvViews = listOf(
            binding.pickImgText
        )

        for (tvView in tvViews) {
            if (isBabyTheme) {
                tvView.setTextColor(getColorRes(R.color.black_53, context))
            } else {
                tvView.setTextColor(getColorRes(R.color.black_CC, context))
            }
        }
    }

    fun onStatusChanged(status: ChatRoleStatus?) {
    }
}

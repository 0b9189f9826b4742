/*
 * Shows an archive guide as an overlay pinned to the top of an activity's content view. When
 * shown, it marks the guide as read through the chat setting repository and records an exposure
 * event. Call setArguments before show, because show reads member, sessionId and guideInfo at that
 * moment; missing values fall back to 0L ids and AiGuideDlg(0). The callback passed to
 * setGuideClickCall runs when either of two views is tapped, and the overlay then removes itself.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.guide

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.api.entity.AiGuideDlg
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.message.chat.setting.service.ChatSettingRepository
import kotlinx.coroutines.launch
import unnamed.EventTracker
import unnamed.SetArchiveGuideBinding
import unnamed.StatusBarUtil

class SetArchiveGuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding: SetArchiveGuideBinding

    /**
     * Each overlay creates its own repository, used only for the read mark in show.
     */
    private var repository = ChatSettingRepository()

    var guideInfo: AiGuideDlg? = null
    var member: Member? = null
    var sessionId: Long = 0L

    init {
        // With attachToRoot true, the inflated views become children of this LinearLayout.
        binding = SetArchiveGuideBinding.inflate(LayoutInflater.from(context), this, true)
        binding.container.setThrottleClickListener {
            /*拦截事件传播*/
        }
    }

    /**
     * If the view is detached, parent is null and the cast throws; the catch makes a repeated
     * removal do nothing.
     */
    private fun removeFromParent() {
        try {
            (parent as ViewGroup).removeView(this)
        } catch (ignore: Throwable) {
        }
    }

    fun setArguments(member: Member?, sessionId: Long, guideInfo: AiGuideDlg?) {
        this.guideInfo = guideInfo
        this.member = member
        this.sessionId = sessionId
    }

    fun show(activity: AppCompatActivity) {
        // The top padding equals the status bar height, so the content starts below it.
        binding.container.setPadding(0, StatusBarUtil.getStatusBarHeight(activity), 0, 0)
        // The content view is a FrameLayout, so FrameLayout.LayoutParams and Gravity.TOP control
        // where the overlay sits.
        val parent = activity.findViewById<View>(android.R.id.content) as ViewGroup
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.gravity = Gravity.TOP
        parent.addView(this, layoutParams)
        // The read mark is sent as soon as the guide appears, not on tap, and runs in the
        // activity's lifecycleScope.
        activity.lifecycleScope.launch {
            repository.setArchiveGuideRead(
                member?.id ?: 0L,
                sessionId,
                guideInfo ?: AiGuideDlg(0)
            )
        }
        // With no member, both character_id and character_mid are reported as 0.
        mutableMapOf<String, Long>().apply {
            put("character_id", member?.aiRoleId ?: 0L)
            put("character_mid", member?.id ?: 0L)
            EventTracker.trackEvent(
                "expose",
                "archive",
                "archive_guide",
                this
            )
        }
    }


    /**
     * Setting the listeners again replaces them on both views; the callback runs before the
     * overlay is removed.
     */
    fun setGuideClickCall(call: () -> Unit) {
        val clickViews = listOf(
            binding.secondImg,
            binding.imgBgLayout
        )
        clickViews.forEach { clickTarget ->
            clickTarget.setThrottleClickListener {
                call.invoke()
                removeFromParent()
            }
        }
    }
}

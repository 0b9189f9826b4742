/*
 * Shows a full-width guide banner pinned to the top of an activity's content view, padded down by
 * the status bar height so it sits below an immersive status bar. The caller calls bindGuide first
 * and then show. show attaches the view and launches a coroutine in the activity's lifecycle scope
 * that records the guide as read through the repository. If bindGuide was skipped, member id 0,
 * session id 0 and AiGuideDlg(0) are sent instead. setGuideClickCall makes two image targets run a
 * callback and then detach the banner.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.guide

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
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
import unnamed.SetExtraGuideBinding
import unnamed.StatusBarUtil

class SetExtraGuideView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * LinearLayout as soon as it is constructed.
     */
    val binding = SetExtraGuideBinding.inflate(LayoutInflater.from(context),this, true)
    private var repository = ChatSettingRepository()

    init {
        binding.container.setThrottleClickListener {
            // 防穿透
        }
    }

    var sessionId: Long = 0L
    var member: Member? = null
    var guideInfo: AiGuideDlg? = null

    private fun removeSelf() {
        // The cast throws when the view has no parent, and runCatching swallows that, so a
        // repeated removal does nothing.
        kotlin.runCatching {
            (parent as ViewGroup).removeView(this)
        }
    }

    fun bindGuide(member: Member?, sessionId: Long, guideInfo: AiGuideDlg) {
        this.guideInfo = guideInfo
        this.member = member
        this.sessionId = sessionId
    }

    fun show(activity: AppCompatActivity) {
        // 适配 沉浸式状态栏
        binding.container.setPadding(0, StatusBarUtil.getStatusBarHeight(activity), 0, 0)

        val contentView = activity.findViewById<ViewGroup>(android.R.id.content)

        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )

        layoutParams.gravity = Gravity.TOP
        contentView.addView(this, layoutParams)
        activity.lifecycleScope.launch {
            repository.setBgGuideRead(member?.id ?: 0L, sessionId, guideInfo ?: AiGuideDlg(0))
        }
    }

    fun setGuideClickCall(call: () -> Unit) {
        // Both views get the same handler, and the callback runs before the banner is removed.
        // Calling this again replaces the handlers.
        listOf(binding.secondImg, binding.imgBgLayout).forEach {
            it.setThrottleClickListener {
                call.invoke()
                removeSelf()
            }
        }
    }
}

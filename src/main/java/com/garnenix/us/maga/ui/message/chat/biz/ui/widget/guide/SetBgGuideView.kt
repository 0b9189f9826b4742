/*
 * Shows a two-step background guide as an overlay pinned to the top of an activity's content view.
 * When shown, it marks the guide as read through the chat setting repository, with 0L and
 * AiGuideDlg(0) as fallbacks for missing values. Step one is visible at first. Tapping its image
 * runs the first callback, hides step one and shows step two 500 ms later. Tapping either of two
 * step-two views runs the second callback and removes the overlay. Call setArguments before show.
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
import unnamed.SetBgGuideBinding
import unnamed.StatusBarUtil

class SetBgGuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding: SetBgGuideBinding

    private var repository = ChatSettingRepository()

    var guideInfo: AiGuideDlg? = null
    var member: Member? = null
    var sessionId: Long = 0L

    init {
        binding = SetBgGuideBinding.inflate(LayoutInflater.from(context), this, true)
        // Starting state: only step one is visible, and step two appears only through
        // setFirstGuideClickCall.
        binding.first.visibility = View.VISIBLE
        binding.second.visibility = View.GONE
        binding.container.setThrottleClickListener {
            /*防止穿透*/
        }
    }

    /**
     * A null parent makes the cast throw; the catch turns removal while detached into a no-op.
     */
    private fun removeFromParent() {
        try {
            (parent as ViewGroup).removeView(this)
        } catch (ignore: Throwable) {
        }
    }

    /**
     * Unlike in the archive guide, guideInfo is non-null here, yet show still keeps a fallback for
     * the nullable field.
     */
    fun setArguments(member: Member?, sessionId: Long, guideInfo: AiGuideDlg) {
        this.guideInfo = guideInfo
        this.member = member
        this.sessionId = sessionId
    }

    fun show(activity: AppCompatActivity) {
        // Padding by the status bar height keeps the guide content below it.
        binding.container.setPadding(0, StatusBarUtil.getStatusBarHeight(activity), 0, 0)
        val parent = activity.findViewById<View>(android.R.id.content) as ViewGroup
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.gravity = Gravity.TOP
        parent.addView(this, layoutParams)
        // The read mark is sent on display in the activity's lifecycleScope, so it does not depend
        // on the user finishing both steps.
        activity.lifecycleScope.launch {
            repository.setBgGuideRead(
                member?.id ?: 0L,
                sessionId,
                guideInfo ?: AiGuideDlg(0)
            )
        }
    }

    fun setFirstGuideClickCall(call: () -> Unit) {
        binding.firstGuideImg.setThrottleClickListener {
            call.invoke()
            binding.first.visibility = View.GONE
            // For 500 ms neither step is visible; step two appears only once the posted runnable
            // runs.
            binding.root.postDelayed({
                binding.second.visibility = View.VISIBLE
            }, 500L)
        }
    }

    /**
     * Both views share one handler; the overlay removes itself after the callback returns.
     */
    fun setSecondGuideClickCall(call: () -> Unit) {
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

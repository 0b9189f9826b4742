/*
 * Shows a one-time guide tip over the current activity. The first show() sets the tip text and
 * measures the view. It then adds the view to the activity's android.R.id.content frame at
 * top-left and shifts it vertically so it sits just above a target view. Finally it records the
 * guide as read through ChatSettingRepository in the activity's lifecycle scope.
 * fadeOutAndRemove() and removeFromParent() take the view off screen, and setRightOffset() moves
 * the tip text through its right margin.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.guide

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.garnenix.us.maga.api.entity.AiGuideDlg
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.message.chat.setting.service.ChatSettingRepository

import kotlinx.coroutines.launch

import unnamed.UsePrivateArchiveGuideBinding

class UsePrivateArchiveGuideView : LinearLayout {


    // 是否已显示
    var showOnce = false

    // 定义布局
    val binding: UsePrivateArchiveGuideBinding = UsePrivateArchiveGuideBinding.inflate(LayoutInflater.from(context),this, true)

    // 用于同步后台状态
    private var repository: ChatSettingRepository = ChatSettingRepository()

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {

    }

    /**
     * 从父控件中移除
     */
    fun removeFromParent() {
        try {
            // With as?, a detached view has a null parent, so the call does nothing instead of
            // throwing.
            val parentViewGroup = parent as? ViewGroup
            parentViewGroup?.removeView(this)
        } catch (e: Throwable) {

        }
    }

    fun fadeOutAndRemove() {
        // A detached view is neither animated nor removed.
        if (parent != null) {
            ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0f).apply {
                duration = 300L
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        removeFromParent()
                    }
                })
                start()
            }
        }
    }

    fun show(
        activity: AppCompatActivity,
        member: Member?,
        sessionId: Long,
        guideInfo: AiGuideDlg?,
        targetView: View) {
        // The first call shows the tip and sets showOnce; every later call only removes the view
        // from its parent.
        if (!showOnce) {
            showOnce = true
            // Kept invisible while it is added and positioned; alpha returns to 1 once
            // translationY is set.
            alpha = 0f
            val location = IntArray(2)
            // 0 表示x轴， 1表示y轴
            targetView.getLocationInWindow(location)
            val y = location[1]

            binding.tipText.text = guideInfo?.guideTip

            // Measured before being added so that measuredHeight is available for the vertical
            // offset below.
            measure(android.view.View.MeasureSpec.UNSPECIFIED,android.view.View.MeasureSpec.UNSPECIFIED)

            val height = measuredHeight
            // 显示到页面，默认在顶部
            activity.findViewById<ViewGroup>(android.R.id.content).apply {

                val params = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT)
                params.gravity = Gravity.TOP or Gravity.LEFT
                addView(this@UsePrivateArchiveGuideView, params)

            }

            val margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics).toInt()



            // Puts the tip's bottom edge margin pixels below the target's top. Example: target top
            // at y=800, measured height 120, and 10dp at density 3 = 30px, so translationY = 800 -
            // 120 + 30 = 710.
            translationY = (y.toFloat() - height + margin)

            alpha = 1f
            // 同步后台标记为已读
            activity.lifecycleScope.launch {
                // A null member falls back to id 0L, and a null guideInfo to a newly built
                // AiGuideDlg.
                repository.setBgGuideRead(member?.id ?: 0L,sessionId,guideInfo ?: AiGuideDlg(0))

            }
        }else{
            removeFromParent()
        }

    }

    /**
     * 设置右边偏移量
     */
    fun setRightOffset(
        offset: Int
    ) {
        binding.tipText.let {
            // The cast assumes tipText's layout params carry margins; reassigning them requests a
            // new layout.
            val params = it.layoutParams as MarginLayoutParams

            params.rightMargin = offset
            it.layoutParams = params
        }
    }
}

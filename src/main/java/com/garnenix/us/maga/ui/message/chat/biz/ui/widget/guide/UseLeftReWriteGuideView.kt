/*
 * Shows a text hint bubble above a target view, placed like a toast inside the activity's content
 * view, with both a fade-out and an immediate removal path. show sets the text, measures the
 * bubble, adds it at the top of the content view and shifts it with translationY so its bottom
 * sits 10 dp above the target. showOnce limits each instance to one display, and a later show call
 * removes the bubble instead. setRightOffset adjusts the text's right margin.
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
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.message.chat.setting.service.ChatSettingRepository
import kotlinx.coroutines.launch
import unnamed.UseLeftReWriteGuideBinding

/**
 * 就是出现在 user 居左方的重写预览消息 toast
 */
class UseLeftReWriteGuideView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    val binding = UseLeftReWriteGuideBinding.inflate(LayoutInflater.from(context),this, true)
    private var repository = ChatSettingRepository()

    fun removeSelf() {
        runCatching {
            (parent as? ViewGroup)?.removeView(this)
        }.getOrNull()
    }

    fun fadeOut() {
        // Returns early when detached. Otherwise it fades alpha from 1 to 0 over 300 ms and
        // detaches in onAnimationEnd.
        parent ?: return
        val animator = ObjectAnimator.ofFloat(this, ALPHA, 1.0f, 0.0f)
        animator.duration = 300
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                removeSelf()
            }
        })
        animator.start()
    }

    /**
     * Set on the first show; while it is true, show only removes the bubble. Because the flag is
     * public, a caller can set it back to false to allow another display.
     */
    var showOnce = false
    fun show(
        activity: AppCompatActivity,
        member: Member?,
        sessionId: Long,
        text: String,
        targetView: View
    ) {
        if (showOnce) {
            removeSelf()
            return
        }
        showOnce = true
        // Kept transparent while it is attached and positioned, and made visible only after
        // translationY is set.
        alpha = 0f

        // 获取目标 View 的位置
        val location = IntArray(2)
        targetView.getLocationInWindow(location)
        val targetViewY = location[1]

        // 显示文字
        binding.tipText.text = text

        // 测量下气泡尺寸
        measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
        // Natural height from an unconstrained measure taken before attachment; it is used to lift
        // the bubble above the target.
        val popInHeight = measuredHeight

        // 气泡放置在 activity 的 根部
        // 把控件添加到顶层视图
        val contentView =
            activity.findViewById<ViewGroup>(android.R.id.content)
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.gravity = Gravity.TOP or Gravity.START
        contentView.addView(this, layoutParams)

        // 计算出现在目标控件上方的位置
        val popupY = targetViewY - popInHeight // 弹出控件的 Y 坐标
        // 10 dp converted with the system display metrics rather than the activity's. At density 3
        // this is 30 px, so a target at y 900 with a 150 px bubble gives translationY 900 - 150 -
        // 30 = 720.
        val offset = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            10f,
            Resources.getSystem().displayMetrics
        ).toInt()
        translationY = (popupY - offset).toFloat()
        alpha = 1f

        activity.lifecycleScope.launch {
        }
    }

    fun setRightOffset(rightOffset: Int) {
        // The cast throws unless the text view's parent supplies margin params. Assigning the
        // params back makes the new margin take effect on the next layout.
        binding.tipText.layoutParams = (binding.tipText.layoutParams as MarginLayoutParams).apply {
            rightMargin = rightOffset
        }
    }
}

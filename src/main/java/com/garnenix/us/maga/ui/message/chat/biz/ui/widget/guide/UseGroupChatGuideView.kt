/*
 * Shows a tip bubble just above a target view by adding itself to the top of the activity's
 * content view and shifting down with translationY. showAbove sets the text, measures the bubble,
 * attaches it and launches a lifecycle-scoped coroutine that marks group chat guidance as read.
 * The shown flag limits each instance to one display: a second showAbove call removes the bubble
 * instead. fadeOut gives an animated exit, and removeSelf an immediate one.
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
import com.garnenix.us.maga.config.GlobalCaculateConfigCenter
import kotlinx.coroutines.launch
import unnamed.UseGroupChatGuideBinding

class UseGroupChatGuideView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val binding = UseGroupChatGuideBinding.inflate(LayoutInflater.from(context),this, true)

    fun removeSelf() {
        runCatching {
            (parent as? ViewGroup)?.removeView(this)
        }.getOrNull()
    }

    fun fadeOut() {
        // Without a parent there is nothing to fade. Otherwise alpha runs from 1 to 0 over 300 ms,
        // and the view detaches when the animation ends.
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

    private var shown = false
    fun showAbove(activity: AppCompatActivity, str: String?, targetView: View) {
        if (shown) {
            removeSelf()
            return
        }
        shown = true
        // Kept transparent until translationY is set below, so the bubble is not seen at the top
        // of the screen before it moves.
        alpha = 0f

        // 获取目标 View 的位置
        val location = IntArray(2)
        targetView.getLocationInWindow(location)
        val targetViewY = location[1]

        // 显示文字
        binding.tipText.text = str

        // 测量下气泡尺寸
        measure(
            MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED
        )
        // Measured with no constraints before being attached, so this is the bubble's natural
        // content height.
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
        val offsetX = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            5f,
            Resources.getSystem().displayMetrics
        ).toInt()

        // Puts the bubble's bottom 5 dp above the target's top, with dp converted by the system
        // display metrics. For example, a target at y 800, a height of 120 and density 2 give 800
        // - 120 - 10 = 670 px.
        translationY = (popupY - offsetX).toFloat()
        alpha = 1f

        activity.lifecycleScope.launch {
            GlobalCaculateConfigCenter.markGroupChatGuidanceRead()
        }
    }
}

/*
 * Drives a clickable entry that animates between a collapsed form and an expanded form showing
 * end-event text. A private State machine moves COLLAPSED to EXPANDING through expand(), then to
 * EXPANDED when that animation ends. collapse() moves EXPANDED to COLLAPSING, and COLLAPSED is set
 * again at the end. A click on the view chooses between expanding and firing onEndEventClick,
 * depending on the state. Only one AnimatorSet is held in currentAnimator, and every new
 * transition cancels the previous one. The text width is driven through its
 * LinearLayout.LayoutParams, and the animation view's progress is kept in step with each state.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.rightjoy

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import cn.melbezo.frodo.ktx.setThrottleClickListener
import unnamed.ChatRightJoyEndEntryViewBinding

class ChatRightJoyEndEntryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The layout is inflated and attached directly into this FrameLayout.
     */
    private val binding = ChatRightJoyEndEntryViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * 结束入口点击进入展开动画前触发。
     */
    var onBeforeExpand: (() -> Unit)? = null

    /**
     * 展开状态变更回调。
     */
    var onExpandStateChanged: ((isExpanded: Boolean) -> Unit)? = null

    /**
     * 结束事件点击回调。
     */
    var onEndEventClick: (() -> Unit)? = null

    private enum class State {
        /**
         * 收起状态。
         */
        COLLAPSED,

        /**
         * 展开过程中。
         */
        EXPANDING,

        /**
         * 展开状态。
         */
        EXPANDED,

        /**
         * 正在收起。
         */
        COLLAPSING
    }
    private var state = State.COLLAPSED
    private var nightMode = false
    private var currentAnimator: Animator? = null
    /**
     * Holds the target width measured by the last expand; collapse starts its width animation from
     * this value.
     */
    private var expandedWidth = 0

    init {
        // With clipChildren off, children can draw outside their own bounds while widths animate.
        clipChildren = false
        resetViews()
        // This call loads the day asset and pins progress to 0, because the state is still
        // COLLAPSED here.
        updateNightMode(false)
        // 点击收起态时进入展开动画，点击展开态时触发结束事件回调。
        setThrottleClickListener {
            // Clicks during EXPANDING or COLLAPSING do nothing, so a transition cannot be
            // restarted halfway through.
            when (state) {
                State.COLLAPSED -> {
                    onBeforeExpand?.invoke()
                    expand()
                }
                // The view stays expanded after this callback; it only collapses when collapse()
                // is called from outside.
                State.EXPANDED -> onEndEventClick?.invoke()
                else -> {}
            }
        }
    }

    /**
     * 按夜间模式刷新入口动画资源。
     */
    fun updateNightMode(nightMode: Boolean) {
        this.nightMode = nightMode
        // setAnimation swaps the asset, so the progress is set again below to match the current
        // state. EXPANDING falls into the else branch and gets 0 until the running animator writes
        // its next frame.
        binding.animationView.setAnimation(
            if (nightMode) {
                "chat_right_joys/chat_right_joy_expand_night.json"
            } else {
                "chat_right_joys/chat_right_joy_expand_day.json"
            }
        )
        when (state) {
            State.EXPANDED -> binding.animationView.progress = 1f
            State.COLLAPSING -> {
                // 收起动画中途切换时保留当前进度。
                val currentProgress = binding.animationView.progress.coerceIn(0f, 1f)
                binding.animationView.progress = currentProgress
            }
            else -> binding.animationView.progress = 0f
        }
    }

    /**
     * 取消当前的状态动画。
     */
    private fun cancelAnimation() {
        // Listeners are removed before cancel, so the old set's onAnimationCancel and
        // onAnimationEnd never run applyStateViews or change the state.
        currentAnimator?.run {
            removeAllListeners()
            cancel()
        }
        currentAnimator = null
    }

    /**
     * 执行由收起态展开到结束态的过渡动画。
     */
    fun expand() {
        // Calls made in any state other than COLLAPSED are ignored.
        if (state != State.COLLAPSED) return
        state = State.EXPANDING
        cancelAnimation()
        // The text is measured with an unspecified spec, so its width is found regardless of the 0
        // width applied next.
        expandedWidth = measureContentWidth()
        binding.endEventText.alpha = 0f
        binding.animationView.progress = 0f
        // 先从宽度 0 开始展开，再淡入结束事件文案。
        setTextWidth(0)
        // Timeline: the width grows from 0 to expandedWidth over 200 ms. After that, the animation
        // progress and the text alpha rise together over 150 ms, for 350 ms in total.
        val widthAnimator = ValueAnimator.ofInt(0, expandedWidth).apply {
            duration = EXPAND_DURATION
            addUpdateListener { setTextWidth(it.animatedValue as Int) }
        }
        val textAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = TEXT_DURATION
            addUpdateListener { binding.animationView.progress = it.animatedValue as Float }
        }
        val endTextAlphaAnimator = ObjectAnimator.ofFloat(
            binding.endEventText,
            View.ALPHA,
            0f,
            1f
        ).apply {
            duration = TEXT_DURATION
        }
        val reverseEnterTextAnimator = AnimatorSet().apply {
            playTogether(
                textAnimator,
                endTextAlphaAnimator
            )
        }
        currentAnimator = AnimatorSet().apply {
            playSequentially(widthAnimator, reverseEnterTextAnimator)
            addListener(object : AnimatorListenerAdapter() {
                // Android also calls onAnimationEnd after a cancel, so the state check stops a
                // cancelled run from being promoted to EXPANDED.
                override fun onAnimationEnd(animation: Animator) {
                    // 只有仍在展开时才切换到 EXPANDED。
                    if (state == State.EXPANDING) {
                        state = State.EXPANDED
                        onExpandStateChanged?.invoke(true)
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    applyStateViews()
                }
            })
            start()
        }
    }

    /**
     * 执行由结束态收起为收起态的过渡动画。
     */
    fun collapse() {
        if (state != State.EXPANDED) return
        state = State.COLLAPSING
        cancelAnimation()
        // Listeners hear false as soon as collapsing starts, but they hear true only when
        // expanding has finished.
        onExpandStateChanged?.invoke(false)
        // 收起动画使用反向顺序：先退出文案，再回收宽度。
        val reverseExitTextAnimator = ValueAnimator.ofFloat(
            binding.animationView.progress.coerceIn(0f, 1f),
            0f
        ).apply {
            duration = TEXT_COLLAPSE_DURATION
            addUpdateListener { binding.animationView.progress = it.animatedValue as Float }
        }
        val textAlphaAnimator = ObjectAnimator.ofFloat(
            binding.endEventText,
            View.ALPHA,
            binding.endEventText.alpha,
            0f
        ).apply {
            duration = TEXT_COLLAPSE_DURATION
        }
        val exitTextAnimator = AnimatorSet().apply {
            playTogether(reverseExitTextAnimator, textAlphaAnimator)
        }
        // If no positive width was stored (for example, expand never measured anything), the text
        // is measured again so the shrink has a starting point.
        val startWidth = expandedWidth.takeIf { it > 0 } ?: measureContentWidth()
        val collapseAnimator = ValueAnimator.ofInt(startWidth, 0).apply {
            duration = COLLAPSE_DURATION
            addUpdateListener { setTextWidth(it.animatedValue as Int) }
        }
        currentAnimator = AnimatorSet().apply {
            playSequentially(exitTextAnimator, collapseAnimator)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (state == State.COLLAPSING) {
                        state = State.COLLAPSED
                        // 收起完成后恢复到收起态初始视觉。
                        resetViews()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    applyStateViews()
                }
            })
            start()
        }
    }

    /**
     * 从窗口移除时停止正在执行的动画。
     */
    override fun onDetachedFromWindow() {
        // The cancel comes first, so no animator listener can change the state during the reset
        // below.
        cancelAnimation()
        // 过渡中被移除时落回收起态，避免停留在中间状态。
        if (state == State.EXPANDING || state == State.COLLAPSING) {
            state = State.COLLAPSED
            resetViews()
        }
        super.onDetachedFromWindow()
    }

    /**
     * 测量结束事件文案的自然宽度，作为展开目标宽度。
     */
    private fun measureContentWidth(): Int {
        // UNSPECIFIED lets the text report its natural width without any limit from the parent.
        val unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        binding.endEventText.measure(unspecified, unspecified)
        return binding.endEventText.measuredWidth
    }

    /**
     * 恢复到收起态的基础可见状态。
     */
    fun reset() = resetViews()

    private fun resetViews() {
        // 文案和动画恢复到初始帧，宽度置 0。
        binding.endEventText.alpha = 0f
        // The view's own playback is stopped before the progress is pinned to 0, so it cannot move
        // the frame again.
        binding.animationView.cancelAnimation()
        binding.animationView.progress = 0f
        setTextWidth(0)
    }

    /**
     * 根据当前状态补齐视图属性，用于动画取消后落到收起或结束态。
     */
    private fun applyStateViews() {
        when (state) {
            State.EXPANDED -> {
                // The width is measured again so that it reflects the text as it is now.
                expandedWidth = measureContentWidth()
                setTextWidth(expandedWidth)
                binding.endEventText.alpha = 1f
                binding.animationView.progress = 1f
            }
            State.COLLAPSED -> resetViews()
            else -> {}
        }
    }

    /**
     * 调整结束事件文案的宽度。
     */
    private fun setTextWidth(width: Int) {
        // The cast requires endEventText to sit in a LinearLayout. Setting layoutParams again
        // requests a new layout, so the width change takes effect.
        val layoutParams = binding.endEventText.layoutParams as LinearLayout.LayoutParams
        layoutParams.width = width
        binding.endEventText.layoutParams = layoutParams
    }

    private companion object {
        /**
         * All durations are in milliseconds; each full transition lasts 200 + 150 = 350 ms.
         */
        private const val EXPAND_DURATION = 200L
        private const val TEXT_DURATION = 150L
        private const val COLLAPSE_DURATION = 200L
        private const val TEXT_COLLAPSE_DURATION = 150L
    }
}

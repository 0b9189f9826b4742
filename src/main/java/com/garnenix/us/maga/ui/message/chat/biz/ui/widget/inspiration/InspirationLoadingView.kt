/*
 * Loading bar whose three dots slide together across the screen width in a repeating linear
 * animation. start() makes the view visible and replaces any running animator, while hide() makes
 * it gone and stops the animator. applyTheme() swaps the frame and dot backgrounds for light or
 * dark mode. The animator is also stopped when the view is detached, and the last four methods are
 * aliases for the others.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.inspiration

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout

import com.garnenix.us.maga.R

import unnamed.InspirationLoadingBinding
import unnamed.UIUtils

class InspirationLoadingView  : LinearLayout {

    val binding: InspirationLoadingBinding = InspirationLoadingBinding.inflate(LayoutInflater.from(context),this, true)

    /**
     * Holds the running animator so stopAnimator() can cancel it; null when idle.
     */
    var animator: ValueAnimator? = null

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {

    }

    fun start(){
        visibility = VISIBLE

        // Cancels any earlier animator so repeated start() calls never leave two running.
        stopAnimator()

        val totalWidth = UIUtils.getScreenWidth(context) - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32f, Resources.getSystem().displayMetrics).toInt()

        val w = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75f, Resources.getSystem().displayMetrics).toInt()

        // Dots start one dot-width past the left edge and end one dot-width past the right.
        // Example: a 1080px screen at density 3 gives totalWidth 1080 - 96 = 984 and w = 225, so
        // values run from -225 to 1209 every 1500ms.
        val animator = ValueAnimator.ofFloat(-w.toFloat(), (totalWidth + w).toFloat()).apply {
            duration = 1500
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { animator ->
                binding.dot1.translationX = animator.animatedValue as Float
                binding.dot2.translationX = animator.animatedValue as Float
                binding.dot3.translationX = animator.animatedValue as Float
            }
        }
        this.animator = animator

        animator.start()
    }

    fun hide(){
        visibility = GONE

        stopAnimator()
    }

    fun applyTheme(pureMode: Boolean) {
        arrayOf(binding.frame1,binding.frame2,binding.frame3).forEach {
            it.setBackgroundResource(if(pureMode) R.drawable.bg_rect_white else R.drawable.bg_rect_3f3a10)
        }

        arrayOf(binding.dot1,binding.dot2,binding.dot3).forEach {
            it.setBackgroundResource(if(pureMode) R.drawable.shape_loading else R.drawable.shape_loading_0)
        }
    }

    fun stopAnimator() {
        animator?.let {
            it.removeAllListeners()
            it.cancel()
        }
        animator = null
    }

    /**
     * Stops the endlessly repeating animator once the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        stopAnimator()
    }

    // The names the inspiration panel calls these by.
    fun startLoading() = start()

    fun stopLoading() = hide()

    fun setPureMode(pure: Boolean) = applyTheme(pure)

    fun release() = stopAnimator()
}

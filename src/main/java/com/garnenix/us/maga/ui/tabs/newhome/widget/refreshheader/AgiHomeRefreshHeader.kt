/*
 * Provides the pull-to-refresh header for a SmartRefreshLayout: a spinning icon that fades in as
 * the list is pulled down, spins while refreshing and hides at rest. Layout callbacks all end in
 * showSpinner or hideSpinner, which share one lazily built animator. onMoving also drives the
 * fade, and setStatusBarHeight pushes the icon below a given top inset.
 */
package com.garnenix.us.maga.ui.tabs.newhome.widget.refreshheader

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.garnenix.us.maga.dpToPx
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import unnamed.AgiHomeRefreshHeaderBinding

class AgiHomeRefreshHeader(context: Context) : FrameLayout(context), RefreshHeader {

    private val binding =
        AgiHomeRefreshHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The icon stays fully transparent for the first 30dp of pull and reaches full opacity 10dp
     * later.
     */
    private val fadeStart = dpToPx(30)
    private val fadeRange = dpToPx(10)

    init {
        binding.root.isGone = true
    }

    override fun getView(): View = this
    override fun getSpinnerStyle(): SpinnerStyle = SpinnerStyle.FixedFront
    override fun setPrimaryColors(@ColorInt vararg colors: Int) {}

    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        headerHeight: Int,
        extendHeight: Int
    ) {
        val showSpinner = offset > 0
        binding.root.isVisible = showSpinner
        if (showSpinner) showSpinner()

        // 下拉提示阶段的渐变
        val a = ((offset - fadeStart) / fadeRange.toFloat())
            .coerceIn(0f, 1f)
        binding.root.alpha = a
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {}
    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
        // The pulling, release and refreshing states all show the spinner. None hides it and
        // resets the icon, and other states leave it as it is.
        when (newState) {
            RefreshState.None -> {
                hideSpinner()
            }

            RefreshState.PullDownToRefresh -> showSpinner()
            RefreshState.ReleaseToRefresh -> showSpinner()
            RefreshState.Refreshing -> {
                showSpinner()
            }

            else -> {}
        }
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        hideSpinner()
        return 0
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        showSpinner()
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {}

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {}

    override fun isSupportHorizontalDrag(): Boolean = false

    /** The header is not opened by code, only by a pull. */
    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean): Boolean = false

    /**
     * Show spinner with rotating animation
     */
    fun showSpinner() {
        binding.root.isVisible = true
        // Skips starting while the animator already runs, so onMoving calls on every frame do not
        // restart the turn at 0 degrees.
        if (!rotateAnimator.isStarted) rotateAnimator.start()
    }

    fun hideSpinner() {
        rotateAnimator.cancel()
        // Cancel stops at the current angle, so rotation is reset upright for the next show.
        binding.icon.rotation = 0f
        binding.root.isGone = true
    }

    private val rotateAnimator by lazy {
        ObjectAnimator
            .ofFloat(binding.icon, View.ROTATION, 0f, 360f)
            .apply {
                duration = 800L
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.RESTART
                interpolator = LinearInterpolator()
            }
    }


    /**
     * Sets the container's top margin to the given pixels. Assigning layoutParams back makes the
     * view lay itself out again with the new margin.
     */
    fun setStatusBarHeight(topMargin: Int) {
        val lp = binding.container.layoutParams as ViewGroup.MarginLayoutParams
        lp.topMargin = topMargin
        binding.container.layoutParams = lp
    }
}

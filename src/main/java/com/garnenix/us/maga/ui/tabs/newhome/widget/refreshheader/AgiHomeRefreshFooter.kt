/*
 * Provides the load-more footer for a SmartRefreshLayout: a spinning icon shown while the list is
 * pulled up or loading, and hidden when the layout returns to rest. The layout's callbacks all end
 * in showSpinner or hideSpinner, which share the binding and one lazily built rotation animator.
 */
package com.garnenix.us.maga.ui.tabs.newhome.widget.refreshheader

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.garnenix.us.maga.R
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import unnamed.AgiHomeRefreshFooterBinding

class AgiHomeRefreshFooter(context: Context) : FrameLayout(context), RefreshFooter {
    val imageView = ImageView(context)
    private val binding =
        AgiHomeRefreshFooterBinding.inflate(LayoutInflater.from(context), this, true)
    var textView : TextView? = null


    /**
     * Text changes go only through textView and do nothing while it is null. The flag is returned
     * unchanged.
     */
    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        if (noMoreData) {
            textView?.setText(R.string.refresh_footer_no_more_data)
        } else {
            textView?.setText("加载更多数据")
        }
        return noMoreData
    }





    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {}

    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
        // Every pulling and loading state shows the spinner. Returning to None hides it and resets
        // the icon, and other states leave it unchanged.
        when (newState) {
            RefreshState.PullUpToLoad -> {
                showSpinner()
            }

            RefreshState.None -> {
                hideSpinner()
            }

            RefreshState.Loading, RefreshState.ReleaseToLoad, RefreshState.LoadReleased -> {
                showSpinner()
            }

            else -> {}
        }
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
        showSpinner()
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {}

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {}

    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    /** The footer is not opened by code, only by a pull. */
    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean): Boolean = false

    override fun getView(): View {
        return this
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        return SpinnerStyle.FixedBehind
    }


    /**
     * Returns 0 as the close delay in milliseconds, so the footer closes as soon as loading
     * finishes.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        hideSpinner()
        return 0
    }

    override fun setPrimaryColors(@ColorInt vararg colors: Int) {}

    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        footerHeight: Int,
        extendHeight: Int
    ) {
        // Visibility follows the pull offset: any positive offset shows the spinner, and zero or
        // less makes the root gone.
        val showSpinner = offset > 0
        binding.root.isVisible = showSpinner
        if (showSpinner) showSpinner()
    }

    /**
     * Show spinner with rotating animation
     */
    fun showSpinner() {
        binding.root.isVisible = true
        // The isStarted check keeps the calls made on every move frame from restarting the turn at
        // 0 degrees.
        if (!rotateAnimator.isStarted) rotateAnimator.start()
    }

    fun hideSpinner() {
        rotateAnimator.cancel()
        // Cancel leaves the icon at whatever angle it reached, so it is set upright again for the
        // next show.
        binding.icon.rotation = 0f
        binding.root.isGone = true
    }

    private val rotateAnimator by lazy {
        ObjectAnimator
            .ofFloat(binding.icon, View.ROTATION, 0f, 360f)
            .apply {
                // One full turn every 800 ms at constant speed, repeating without end until
                // hideSpinner cancels it.
                duration = 800L
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.RESTART
                interpolator = LinearInterpolator()
            }
    }
}

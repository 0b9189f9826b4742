/*
 * Fetches reply suggestions from StoryModel.recommendReplay inside an AppScope coroutine and shows
 * one StoryInspirationItemView per non-null item in binding.container. Three panels, loading,
 * failed and data, are switched by updateViews, which prefers data whenever the container has
 * children. refreshData cancels the previous fetch, shows loading, clears the children and then
 * launches. setViewModel has to run first, or the fetch yields null.
 */
package com.garnenix.us.maga.ui.story.page.inspiration

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.content.res.Resources
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.garnenix.us.maga.R
import com.garnenix.us.maga.ui.story.service.StoryModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.AppScope
import unnamed.StoryInspirationBinding

class StoryInspirationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
): LinearLayout(context, attrs, defStyle) {

    val binding = StoryInspirationBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * Holds the fetch in flight, so that a new refreshData cancels it before starting another.
     */
    private var refreshJob: Job? = null

    private var viewModel: StoryModel? = null

    init {
        // The container has no children yet and success is false, so a new view starts on the
        // failed panel.
        updateViews(false)
    }

    fun setViewModel(viewModel: StoryModel) {
        this.viewModel = viewModel
    }

    fun refreshData() {
        refreshJob?.cancel()
        showLoading()
        binding.container.removeAllViews()
        refreshJob = AppScope.get().launch {
            val data = viewModel?.recommendReplay()
            // A null or empty result, including the one given when no view model is set, goes to
            // updateViews(true). With no children, that keeps the loading panel rather than the
            // failed one.
            if (data.isNullOrEmpty()) {
                updateViews(true)
                return@launch
            }
            // Cleared again right before adding, so the container holds only this result's items.
            binding.container.removeAllViews()
            data.forEach {
                if (it == null) return@forEach
                val view = StoryInspirationItemView(context).apply {
                    layoutParams = ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // Spacing between items is a 10dp right margin; for example, it is 30 px
                        // at density 3.0.
                        rightMargin = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            10f,
                            Resources.getSystem().displayMetrics
                        ).toInt()
                    }
                    setData(it)
                }
                binding.container.addView(view)
            }
            // Scrolls back to the start so a new result shows from its first item.
            binding.container.scrollTo(0, 0)
            updateViews(true)
        }
    }

    /**
     * Order of checks: existing children win over the success flag, so earlier items stay visible
     * even on a failed update.
     */
    private fun updateViews(success: Boolean) {
        if (binding.container.childCount > 0) {
            binding.dataView.isVisible = true
            binding.failedView.isVisible = false
            binding.loadingView.isVisible = false    
            binding.loadingIcon.clearAnimation()
        } else if (success) {
            showLoading()
        } else {
            binding.dataView.isVisible = false
            binding.failedView.isVisible = true
            binding.loadingView.isVisible = false
            binding.loadingIcon.clearAnimation()
        }
    }

    private fun showLoading() {
        binding.loadingView.isVisible = true
        binding.failedView.isVisible = false
        binding.dataView.isVisible = false
        // Starts the rotate_icon animation on the spinner. Every other panel state and
        // onDetachedFromWindow call clearAnimation to stop it.
        binding.loadingIcon.animation = AnimationUtils.loadAnimation(context, R.anim.rotate_icon).apply {
            interpolator = LinearInterpolator()
            repeatMode = Animation.INFINITE
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.loadingIcon.clearAnimation()
    }

    fun reload() = refreshData()
}

/*
 * Shows a one-based "current/total" page label with previous and next buttons, and reports taps
 * through two callback fields. The click handlers are registered once in init and read those
 * fields on each tap, so setClickListeners can be called at any time. updatePageInfo hides the
 * whole view when there is at most one page.
 */
package com.garnenix.us.maga.ui.message.chat.littlejoys.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import cn.melbezo.frodo.ktx.setThrottleClickListener
import unnamed.InspireEventHistorySwitchBinding

class InspireEventHistorySwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding = InspireEventHistorySwitchBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    private var onPreviousClick: (() -> Unit)? = null
    private var onNextClick: (() -> Unit)? = null

    init {
        // A tap on a disabled button is dropped, so the callbacks never fire past the first or
        // last page.
        binding.switchPrevious.setThrottleClickListener {
            if (binding.switchPrevious.isEnabled) {
                onPreviousClick?.invoke()
            }
        }
        binding.switchNext.setThrottleClickListener {
            if (binding.switchNext.isEnabled) {
                onNextClick?.invoke()
            }
        }
    }

    /**
     * currentIndex is zero-based: index 0 of 3 shows "1/3", with previous disabled and next
     * enabled.
     */
    fun updatePageInfo(currentIndex: Int, totalCount: Int) {
        visibility = if (totalCount > 1) View.VISIBLE else View.GONE
        if (totalCount <= 1) {
            return
        }
        binding.pageText.text = "${currentIndex + 1}/$totalCount"
        binding.switchPrevious.isEnabled = currentIndex > 0
        binding.switchNext.isEnabled = currentIndex < totalCount - 1
    }

    fun setClickListeners(onPreviousClick: (() -> Unit)?, onNextClick: (() -> Unit)?) {
        this.onPreviousClick = onPreviousClick
        this.onNextClick = onNextClick
    }
}

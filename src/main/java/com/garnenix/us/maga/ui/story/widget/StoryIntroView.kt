/*
 * Shows a story intro screen. It moves its centre block down by a computed top margin and sends
 * taps to one callback.
 */
package com.garnenix.us.maga.ui.story.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import cn.melbezo.frodo.ktx.setThrottleClickListener
import unnamed.StoryIntroBinding

class StoryIntroView @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    val binding = StoryIntroBinding.inflate(LayoutInflater.from(context), this, true)

    fun updateCenterMargin(parentHeight: Int, viewHeight: Int) {
        val layoutParams =
            binding.centerView.layoutParams as ViewGroup.MarginLayoutParams
        // For example, parentHeight 50 and viewHeight 120 give a topMargin of 160 px.
        layoutParams.topMargin = parentHeight + viewHeight - 10
        binding.centerView.layoutParams = layoutParams
    }

    /**
     * topInset and barHeight are used as the two heights that get added together.
     */
    fun setTopOffset(topInset: Int, barHeight: Int) = updateCenterMargin(topInset, barHeight)

    /**
     * The root and the next button share one callback, so a tap anywhere on the view counts as
     * "next". Each tap is throttled.
     */
    fun setClickNextListener(callBack: () -> Unit) {
        binding.root.setThrottleClickListener {
            callBack()
        }
        binding.next.setThrottleClickListener {
            callBack()
        }
    }
}

/*
 * Draws a page indicator as a marker one page wide that slides inside a track 10 dp wide per page.
 * setMaxCount sizes the track and the marker and hides the whole view for one page or fewer.
 * setIndex then animates the marker to the chosen page. maxCnt starts at 1, so until a count is
 * set only index 0 is accepted.
 */
package com.garnenix.us.maga.ui.widget

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import unnamed.LayoutDiscoverBannerIndicatorBinding

class DiscoverBannerIndicator @JvmOverloads constructor(
        context: Context?,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {
    var maxCnt = 1
    val binding = LayoutDiscoverBannerIndicatorBinding.inflate(LayoutInflater.from(context), this, true)
    fun setIndex(index: Int) {
        // Indices outside 0 until maxCnt are ignored; at density 3, index 2 moves the marker to x
        // = 60 px over 300 ms.
        if (index in 0 until maxCnt) {
            val dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics).toInt()
            val x = dp * index
            binding.index.animate().x(x.toFloat()).setDuration(300).start()
        }
    }

    fun setMaxCount(count: Int) {
        maxCnt = count
        binding.container.apply {
            layoutParams.apply {
                width = maxCnt * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics).toInt()
                // Setting layoutParams back on the view makes it request a new layout with the new
                // width.
                layoutParams = this
            }
        }
        binding.index.apply {
            layoutParams.apply {
                width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics).toInt()
                layoutParams = this
            }
        }

        visibility = if (maxCnt <= 1) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    fun setCount(count: Int) = setMaxCount(count)

    /** Follows the banner's scroll: the marker sits on the page being scrolled from. */
    fun onPageScrolled(position: Int, positionOffset: Float) = setIndex(position)

    fun setBg(res: Int) {
        binding.container.setBackgroundResource(res)
    }

}

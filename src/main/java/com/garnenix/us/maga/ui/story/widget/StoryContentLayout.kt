package com.garnenix.us.maga.ui.story.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * The message area of the story page. In half mode it takes at most half of the height it is
 * given, so the cover above stays visible; otherwise it takes the full height.
 */
class StoryContentLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var halfMode = false

    fun setHalfMode(half: Boolean) {
        if (halfMode == half) return
        halfMode = half
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (halfMode && View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.UNSPECIFIED) {
            val half = View.MeasureSpec.getSize(heightMeasureSpec) / 2
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(half, View.MeasureSpec.AT_MOST))
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}

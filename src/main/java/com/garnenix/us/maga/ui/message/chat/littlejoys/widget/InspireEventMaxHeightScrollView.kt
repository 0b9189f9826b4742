/*
 * Caps the height this ScrollView measures to maxHeight, which starts at Int.MAX_VALUE and so only
 * limits once setMaxHeight is called.
 */
package com.garnenix.us.maga.ui.message.chat.littlejoys.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ScrollView

class InspireEventMaxHeightScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    private var maxHeight: Int = Int.MAX_VALUE

    // The height is always measured as at most maxHeight.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightSize = View.MeasureSpec.getSize(heightMeasureSpec)
        // An unspecified parent is bounded by maxHeight alone; otherwise the smaller value wins,
        // e.g. maxHeight 400 under a 600 limit gives AT_MOST 400.
        val cap = if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED) maxHeight else minOf(maxHeight, heightSize)
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(cap, View.MeasureSpec.AT_MOST))
    }

    fun setMaxHeight(maxHeight: Int) {
        this.maxHeight = maxHeight
        requestLayout()
    }
}

/*
 * Gives the height the same measure spec as the width, so an exact 300px width measures as
 * 300x300.
 */
package com.garnenix.us.maga.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class SquareLinearLayout : LinearLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Any height constraint the parent passes is ignored, because the width spec is used for
        // both dimensions.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}

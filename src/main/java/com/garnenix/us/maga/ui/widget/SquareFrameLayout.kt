/*
 * Forces the height spec to match the width spec, so an exact 300px width measures as 300x300.
 */
package com.garnenix.us.maga.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class SquareFrameLayout : FrameLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height spec is dropped, and any height the parent gives has no effect.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}

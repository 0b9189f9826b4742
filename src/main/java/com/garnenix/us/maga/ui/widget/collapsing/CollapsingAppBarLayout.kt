package com.garnenix.us.maga.ui.widget.collapsing

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.appbar.AppBarLayout

/**
 * An AppBarLayout whose collapsed height is set from code (a profile header that stops below the
 * status bar and its top bar): the height is the minimum height of its scrolling child.
 */
class CollapsingAppBarLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppBarLayout(context, attrs) {

    fun setCollapsingHeight(height: Int) {
        getChildAt(0)?.minimumHeight = height
        requestLayout()
    }
}

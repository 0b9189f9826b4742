/*
 * A container that places its visible children two per row. Children at even positions sit against
 * the left padding plus their left margin, and children at odd positions sit against the right
 * padding minus their right margin. onMeasure sums the tallest margin-inclusive height of each
 * row, counting a half-filled last row too, and onLayout walks the children in the same order and
 * stacks the rows using the same heights. GONE children are skipped and take no slot. Every child
 * must carry MarginLayoutParams, which the overrides at the end supply.
 */
package com.garnenix.us.maga.ui.member.edit.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import kotlin.math.max
import unnamed.Logger3

class SimpleTwoColumLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : ViewGroup(context, attributeSet, defStyle) {

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val w = measuredWidth
        var top = paddingTop
        val count = childCount
        var maxHeightInRow = 0
        var index = 0
        repeat(count) {
            val child = getChildAt(it)
            if(child.visibility == GONE) return@repeat

            val lp = child.layoutParams as MarginLayoutParams
            val ww = child.measuredWidth
            val hh = child.measuredHeight

            // index counts only visible children: with A, a GONE B and C, A goes left and C goes
            // right in the same row.
            val indexInRow = index % 2
            val left = if(indexInRow == 0) {
                paddingLeft + lp.leftMargin
            } else {
                // Right-aligns the child. For example, w=1000, paddingRight=20, rightMargin=10 and
                // ww=300 give left=670.
                w - paddingRight - lp.rightMargin - ww
            }
            val ltop = top + lp.topMargin
            child.layout(left, ltop, left + ww, ltop + hh)

            maxHeightInRow = max(maxHeightInRow, hh + lp.topMargin + lp.bottomMargin)
            // The row advances only after its second child; a lone last child needs no advance,
            // since nothing is placed below it.
            if(indexInRow == 1) {
                top += maxHeightInRow
                maxHeightInRow = 0
            }
            index += 1
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width is taken from the spec size whatever its mode.
        val w = MeasureSpec.getSize(widthMeasureSpec)

        var newHeight = paddingTop + paddingBottom
        val count = childCount
        var maxHeightInRow = 0
        var index = 0 //从0开始计算

        repeat(count) {
            val child = getChildAt(it)
            if(child.visibility == GONE) return@repeat
            // Each child is measured against the full width, with no space reserved for its
            // neighbour in the row.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
            val lp = child.layoutParams as MarginLayoutParams
            maxHeightInRow = max(maxHeightInRow, child.measuredHeight + lp.topMargin + lp.bottomMargin)
            if(index % 2 == 1) {//在第二位，一行结束，需要记录下来
                newHeight += maxHeightInRow
                maxHeightInRow = 0
            }
            index += 1
        }
        val indexInRow = index % 2
        // For heights 40, 60 and 50 with no margins or padding, the first row adds 60 and the lone
        // third child adds 50, for a total of 110.
        if(indexInRow == 1) {//最后一个还在第一位，不足一行，但仍然需要计算
            newHeight += maxHeightInRow
        }
        // Returns the sum under UNSPECIFIED, caps it at the limit under AT_MOST, and uses the
        // given size under EXACTLY.
        newHeight = resolveSize(newHeight, heightMeasureSpec)
        Logger3.i("SimpleTwoColumLayout", "-------> onMeasure $w $newHeight")
        setMeasuredDimension(w, newHeight)
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        return MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT)
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    override fun generateLayoutParams(p: LayoutParams?): LayoutParams {
        return MarginLayoutParams(p)
    }

    /**
     * Returning false makes addView convert foreign params through generateLayoutParams(p), so the
     * casts in measure and layout hold.
     */
    override fun checkLayoutParams(p: LayoutParams?): Boolean {
        return p is MarginLayoutParams
    }
}

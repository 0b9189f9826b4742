package com.garnenix.us.maga.ui.widget.flow

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import unnamed.LabelFlowAdapter

/**
 * Lays its children out in rows, starting a new row when the next child does not fit. The
 * children are made by [adapter], one per item; a click on one hands its item to [clickFunc].
 * [horizontalMargin] and [verticalMargin] are the gaps between children and between rows, in px.
 */
open class FlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    enum class LayoutGravity {
        GRAVITY_LEFT,
        GRAVITY_CENTER,
        GRAVITY_RIGHT
    }

    var horizontalMargin: Int = 0
        set(value) {
            field = value
            requestLayout()
        }

    var verticalMargin: Int = 0
        set(value) {
            field = value
            requestLayout()
        }

    var layoutGravity: LayoutGravity = LayoutGravity.GRAVITY_LEFT
        set(value) {
            field = value
            requestLayout()
        }

    var clickFunc: ((Any?) -> Unit)? = null

    // The setter forms some screens call.
    @JvmName("layoutGravityOf") fun setLayoutGravity(gravity: LayoutGravity) {
        layoutGravity = gravity
    }

    @JvmName("clickFuncOf") fun setClickFunc(func: (Any?) -> Unit) {
        clickFunc = func
    }

    var adapter: LabelFlowAdapter<*>? = null
        set(value) {
            field = value
            rebuild()
        }

    /** Makes the children again from the adapter's items. */
    fun rebuild() {
        removeAllViews()
        val adapter = adapter ?: return
        for (i in 0 until adapter.count) {
            val item = adapter.getItem(i)
            val child = adapter.getView(this as? LabelFlowlayout, i, item)
            child.setOnClickListener { clickFunc?.invoke(item) }
            addView(child)
        }
    }

    override fun generateDefaultLayoutParams(): LayoutParams =
        MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams = MarginLayoutParams(context, attrs)

    override fun generateLayoutParams(p: LayoutParams?): LayoutParams = MarginLayoutParams(p)

    override fun checkLayoutParams(p: LayoutParams?): Boolean = p is MarginLayoutParams

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val maxWidth = if (widthMode == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE
        else MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        var rowWidth = 0
        var rowHeight = 0
        var usedWidth = 0
        var totalHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
            val childWidth = child.measuredWidth
            val childHeight = child.measuredHeight
            val needed = if (rowWidth == 0) childWidth else rowWidth + horizontalMargin + childWidth
            if (rowWidth > 0 && needed > maxWidth) {
                usedWidth = maxOf(usedWidth, rowWidth)
                totalHeight += rowHeight + verticalMargin
                rowWidth = childWidth
                rowHeight = childHeight
            } else {
                rowWidth = needed
                rowHeight = maxOf(rowHeight, childHeight)
            }
        }
        usedWidth = maxOf(usedWidth, rowWidth)
        totalHeight += rowHeight
        val width = resolveSize(usedWidth + paddingLeft + paddingRight, widthMeasureSpec)
        val height = resolveSize(totalHeight + paddingTop + paddingBottom, heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxWidth = r - l - paddingLeft - paddingRight
        var top = paddingTop
        var row = ArrayList<View>()
        var rowWidth = 0
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            val needed = if (row.isEmpty()) child.measuredWidth else rowWidth + horizontalMargin + child.measuredWidth
            if (row.isNotEmpty() && needed > maxWidth) {
                layoutRow(row, rowWidth, top, maxWidth)
                top += rowHeight + verticalMargin
                row = ArrayList()
                rowWidth = child.measuredWidth
                rowHeight = child.measuredHeight
            } else {
                rowWidth = needed
                rowHeight = maxOf(rowHeight, child.measuredHeight)
            }
            row.add(child)
        }
        if (row.isNotEmpty()) layoutRow(row, rowWidth, top, maxWidth)
    }

    private fun layoutRow(row: List<View>, rowWidth: Int, top: Int, maxWidth: Int) {
        var left = paddingLeft + when (layoutGravity) {
            LayoutGravity.GRAVITY_LEFT -> 0
            LayoutGravity.GRAVITY_CENTER -> (maxWidth - rowWidth).coerceAtLeast(0) / 2
            LayoutGravity.GRAVITY_RIGHT -> (maxWidth - rowWidth).coerceAtLeast(0)
        }
        for (child in row) {
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
            left += child.measuredWidth + horizontalMargin
        }
    }
}

/** A [FlowLayout] of labels; adapters are handed it as the parent of the views they make. */
open class LabelFlowlayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FlowLayout(context, attrs, defStyleAttr) {

    /** The most labels the screen lets be checked at once; -1 for no limit (the screen enforces it). */
    var maxSelectNum: Int = -1

    /**
     * With this set the labels are checkable: a tap hands the label and its item here, and the
     * label shows the adapter's checked items (setSelectedList) as selected.
     */
    var selectFunc: ((LabelView, Any?) -> Unit)? = null

    @JvmName("adapterOf") fun setAdapter(adapter: LabelFlowAdapter<*>?) {
        adapter?.onSelectionChanged = Runnable { applySelection() }
        this.adapter = adapter
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        if (selectFunc == null) return
        // The label keeps its own checked state instead of taking the layout's.
        child.isDuplicateParentStateEnabled = false
        child.setOnClickListener {
            val item = adapter?.getItem(indexOfChild(child))
            clickFunc?.invoke(item)
            selectFunc?.invoke(LabelView(child), item)
        }
        applySelection()
    }

    private fun applySelection() {
        val adapter = adapter ?: return
        for (i in 0 until minOf(childCount, adapter.count)) {
            LabelView(getChildAt(i)).setChecked(adapter.isSelected(adapter.getItem(i)))
        }
    }
}

/** One label of a [LabelFlowlayout]; checked shows as selected (and activated). */
class LabelView(val view: View) {
    fun setChecked(checked: Boolean) {
        view.isSelected = checked
        view.isActivated = checked
    }
}

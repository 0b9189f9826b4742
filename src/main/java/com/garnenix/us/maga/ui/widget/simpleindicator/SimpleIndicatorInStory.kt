/*
 * Tab row that places up to three TabItemView2 titles at the left, centre and right of a relative
 * layout, with an optional text colour and decoration resource for each tab. Taps report the tab
 * position to selectListener. setSelectedIndex and selectIndex set and read the highlighted tab,
 * and setTitleAt renames a tab in place.
 */
package com.garnenix.us.maga.ui.widget.simpleindicator

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.view.children
import cn.melbezo.frodo.ktx.setThrottleClickListener
import unnamed.SelectableTitleView
import unnamed.SelectableView
import unnamed.TabItemView2

class SimpleIndicatorInStory : RelativeLayout {

    var selectListener: OnSelectListener? = null

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    fun addTitles(list: List<String>, selectedIndex: Int, textColorRes: Int, imageDecorRes: Int) {
        for ((i, item) in list.withIndex()) {
            val child = TabItemView2(context).apply {
                setTitle(item)

                setSelectedThis(i == selectedIndex)

                // A resource id of 0 or below keeps the tab's own colour, and the same rule
                // applies to the decoration below.
                if (textColorRes > 0) {
                    setTextColorRes(textColorRes)
                }

                if (imageDecorRes > 0) {
                    setImageDecorRes(imageDecorRes)
                }
            }

            // Each tab is sized to its content, and its position comes only from the rules below.
            val params = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            if (i == 0) {
                params.addRule(ALIGN_PARENT_LEFT, TRUE)
            }
            if (i == 1) {
                params.addRule(CENTER_IN_PARENT, TRUE)
            }
            // A fourth or later tab gets no rule, so it sits at the top-left and overlaps the
            // first.
            if (i == 2) {
                params.addRule(ALIGN_PARENT_RIGHT, TRUE)
            }

            child.layoutParams = params
            addView(child)

            setThrottleClickListener(child) {
                selectListener?.onSelect(i)
            }
        }
    }

    fun setSelectedIndex(selectedIndex: Int) {
        for ((i, e) in children.withIndex()) {
            if (e is TabItemView2) {
                e.setSelectedThis(selectedIndex == i)
            }

            if (e is SelectableTitleView) {
                e.setSelectedThis(selectedIndex == i)
            }

            if (e is SelectableView) {
                e.setSelectedThis(selectedIndex == i)
            }
        }
    }

    fun setTitleAt(index: Int, title: String) {
        // Any failure, such as an index with no child or a child of another type, is swallowed,
        // and the title stays unchanged.
        runCatching {
            val tabView = getChildAt(index) as TabItemView2
            tabView.setTitle(title)
        }
    }

    val selectIndex: Int
        get() {
            // Returns the last selected TabItemView2 position, or 0 when none is selected.
            var index = 0

            for ((i, e) in children.withIndex()) {
                if (e is TabItemView2 && e.selected) {
                    index = i
                }
            }

            return index
        }

    interface OnSelectListener {
        fun onSelect(index: Int)
    }
}

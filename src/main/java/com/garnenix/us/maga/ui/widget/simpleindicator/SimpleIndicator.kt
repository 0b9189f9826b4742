/*
 * Horizontal tab strip that builds one TabItemView2 per title, gives each the same width and
 * reports taps to selectListener by position. setSelectedIndex updates which child is highlighted,
 * and selectIndex reads it back.
 */
package com.garnenix.us.maga.ui.widget.simpleindicator

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.view.children
import cn.melbezo.frodo.ktx.setThrottleClickListener
import unnamed.SelectableTitleView
import unnamed.SelectableView
import unnamed.TabItemView2

class SimpleIndicator : LinearLayout {

    var selectListener: OnSelectListener? = null

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    fun addTitles(list: List<String>, selectedIndex: Int) {
        for ((i, item) in list.withIndex()) {
            val child = TabItemView2(context)
            child.setTitle(item)
            child.setSelectedThis(i == selectedIndex)
            // A width of zero with weight 1 splits the row equally among all tabs.
            val params = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
            child.layoutParams = params
            addView(child)
            // The index is captured per tab, so tapping the third title reports 2, and nothing is
            // sent while selectListener is null.
            setThrottleClickListener(child) {
                selectListener?.onSelect(i)
            }
        }
    }

    fun setSelectedIndex(selectedIndex: Int) {
        // An index that matches no child, such as -1, leaves every child unselected.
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

    val selectIndex: Int
        get() {
            // Only TabItemView2 children are checked, and the last selected one wins. When none is
            // selected, the result is 0.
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

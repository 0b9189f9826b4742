package com.garnenix.us.maga.ui.widget.tab

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.garnenix.us.maga.R

/**
 * A row of text tabs of equal width. The selected tab is bold and fully opaque; a tap reports the
 * tab's index to the select listener, which decides whether to move the selection. With
 * `app:titleTabUnselectedColor` the other tabs read in that colour, fully opaque.
 */
class TitleTabBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var selectListener: ((Int) -> Unit)? = null
    private var current = 0
    private var selectedColorRes = 0
    private var selectedBgRes = 0
    private var unselectedColor: Int? = null
    private var defaultTextColors: ColorStateList? = null

    init {
        orientation = HORIZONTAL
        val a = context.obtainStyledAttributes(attrs, R.styleable.TitleTabBar)
        if (a.hasValue(R.styleable.TitleTabBar_titleTabUnselectedColor)) unselectedColor = a.getColor(R.styleable.TitleTabBar_titleTabUnselectedColor, 0)
        a.recycle()
    }

    /**
     * Replaces the tabs with the given titles and selects [selected].
     */
    fun setTabs(titles: List<String>, selected: Int) {
        removeAllViews()
        for ((i, title) in titles.withIndex()) {
            val tab = TextView(context)
            tab.text = title
            tab.gravity = Gravity.CENTER
            tab.textSize = 15f
            defaultTextColors = tab.textColors
            tab.setOnClickListener { selectListener?.invoke(i) }
            addView(tab, LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
        }
        setCurrentTab(selected)
    }

    fun setSelectListener(listener: (Int) -> Unit) {
        selectListener = listener
    }

    fun setCurrentTab(index: Int) {
        current = index
        for (i in 0 until childCount) {
            val tab = getChildAt(i) as? TextView ?: continue
            val selected = i == index
            tab.isSelected = selected
            tab.typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            tab.alpha = if (selected || unselectedColor != null) 1f else 0.6f
            if (selectedColorRes != 0 && selected) tab.setTextColor(ContextCompat.getColor(context, selectedColorRes))
            if (selectedColorRes == 0 && selected && unselectedColor != null) defaultTextColors?.let { tab.setTextColor(it) }
            if (!selected) unselectedColor?.let { tab.setTextColor(it) }
            if (selectedBgRes != 0) tab.setBackgroundResource(if (selected) selectedBgRes else 0)
        }
    }

    fun select(index: Int) = setCurrentTab(index)

    fun updateTab(index: Int, title: String) {
        (getChildAt(index) as? TextView)?.text = title
    }

    /** The profile's tabs: [titles] with [selected] chosen, the chosen tab in [selectedColor] on [selectedBg]. */
    fun bindTabs(titles: List<String>, selected: Int, @ColorRes selectedColor: Int, @DrawableRes selectedBg: Int) {
        selectedColorRes = selectedColor
        selectedBgRes = selectedBg
        setTabs(titles, selected)
    }

    fun updateTabTitle(index: Int, title: String) = updateTab(index, title)

    fun setSelectedTab(index: Int) = setCurrentTab(index)
}

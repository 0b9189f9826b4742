package com.garnenix.us.maga.ui.message.chat.history.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.view.children
import com.garnenix.us.maga.api.entity.chathistory.ChatCalendarDay

/**
 * One week of the chat calendar: seven day cells, Sunday first. A day sits in the cell of its
 * weekday; the cells of a partial week stay empty.
 */
class CalendarDayRowView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    init {
        orientation = HORIZONTAL
        repeat(7) {
            addView(CalendarDayCellView(context).apply { visibility = INVISIBLE }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    fun bindDays(days: List<ChatCalendarDay>) {
        days.forEach { day ->
            (getChildAt(day.week.coerceIn(0, 6)) as CalendarDayCellView).apply {
                visibility = VISIBLE
                bind(day)
            }
        }
    }

    /** Draws every cell again from its day's current state. */
    fun resetCells() {
        children.forEach { (it as CalendarDayCellView).refresh() }
    }
}

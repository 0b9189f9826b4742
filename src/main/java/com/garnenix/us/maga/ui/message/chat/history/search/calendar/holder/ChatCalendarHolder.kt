/*
 * Renders one month of the chat calendar: the month title, padding, and the day list split into
 * week rows built as CalendarDayRowView children. Each bindData call rebuilds these rows from
 * scratch. onAttach and matchesData both walk the existing rows and reset their cells, and
 * bindData ends by calling matchesData.
 */
package com.garnenix.us.maga.ui.message.chat.history.search.calendar.holder

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children
import com.garnenix.us.maga.api.entity.chathistory.ChatCalendarData
import com.garnenix.us.maga.api.entity.chathistory.ChatCalendarDay
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.databinding.ChatCalendarBinding
import com.garnenix.us.maga.ui.message.chat.history.widget.CalendarDayRowView

// Converts a dp value into pixels
private inline val Int.dp: Int
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()

class ChatCalendarHolder(view: View) : BaseMagaViewHolder<ChatCalendarData>(view) {
    private val binding by lazy { ChatCalendarBinding.bind(view) }


    // The cast relies on dayRowContainer holding only CalendarDayRowView children, which is how
    // bindData fills it.
    override fun onAttach() {
        super.onAttach()
        binding.dayRowContainer.children.forEach {
            (it as CalendarDayRowView).resetCells()
        }
    }

    override fun bindData(data: ChatCalendarData) {
        binding.title.text = data.month
        binding.container.setPadding(
            22.dp, 22.dp, 22.dp, 8
                .dp
        )
        // Clears the rows left from an earlier bind, so a recycled holder does not pile up rows.
        binding.dayRowContainer.removeAllViews()
        if (data.hasDays()) {
            val dayList = mutableListOf<ChatCalendarDay>()
            // Days collect into a buffer until a row is closed. Example: Thu, Fri, Sat, Sun, Mon
            // gives the rows [Thu, Fri, Sat] and [Sun, Mon].
            data.days!!.forEach { day ->
                dayList.add(day)
                // A row ends at each Saturday or at the final day, so the last week may be short.
                if (day.isSaturday || day == data.days!!.last()) {// 收集到周六或者最后一项的时候
                    val weekRow = CalendarDayRowView(context)
                    val layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    binding.dayRowContainer.addView(weekRow, layoutParams)
                    weekRow.bindDays(dayList)
                    dayList.clear()
                }
            }
        }
        // Called only to reset the cells of the rows just built. Its Boolean result is ignored.
        matchesData(data)
    }

    // Resets the cells of every row and then always reports a match.
    override fun matchesData(data: ChatCalendarData): Boolean {
        binding.dayRowContainer.children.forEach {
            (it as CalendarDayRowView).resetCells()
        }
        return true
    }
}

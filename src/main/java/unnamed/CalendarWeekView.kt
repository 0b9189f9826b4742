/*
 * Shows one calendar row of seven day cells, Sunday first, placing each day in the cell for its
 * weekday and leaving the other cells invisible.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.garnenix.us.maga.api.entity.chathistory.ChatCalendarDay
import com.garnenix.us.maga.ui.message.chat.history.widget.CalendarDayCellView

class CalendarWeekView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding: CalendarWeekBinding = CalendarWeekBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Calls reset on all seven cells; it does not change their visibility.
     */
    fun resetCells() {
        listOf<CalendarDayCellView>(
            binding.sunday,
            binding.monday,
            binding.tuesday,
            binding.wednesday,
            binding.thursday,
            binding.friday,
            binding.saturday,
        ).forEach { it.reset() }
    }

    /**
     * Every cell is hidden first, so cells with no matching day stay invisible but keep their
     * space. The slot is week % 7; e.g. week 0 or 7 goes to Sunday and 3 to Wednesday. When two
     * days share a slot, the later one stays bound.
     */
    fun bindDays(list: List<ChatCalendarDay>) {
        val views = listOf<CalendarDayCellView>(
            binding.sunday,
            binding.monday,
            binding.tuesday,
            binding.wednesday,
            binding.thursday,
            binding.friday,
            binding.saturday,
        )
        views.forEach {
            it.visibility = View.INVISIBLE
        }
        list.forEach { day ->
            views[day.week % 7].apply {
                visibility = View.VISIBLE
                bind(day)
            }
        }
    }
}

package unnamed

import android.app.Activity
import android.app.DatePickerDialog
import java.util.Calendar

/**
 * Date pickers of the settings screens. The picker shows dates up to [endDate] (the day itself
 * only when allowToday); subTitleText is its title.
 */
object TimePickerHelper {

    interface OnDateSelectedListener {
        fun onDateSelected(selectCalendar: Calendar)
    }

    /** isDayFirst has no effect here: the system picker orders the fields by the locale. */
    fun showDatePicker(
        activity: Activity,
        selectListener: OnDateSelectedListener,
        endDate: Calendar,
        subTitleText: String?,
        allowToday: Boolean,
        isDayFirst: Boolean
    ) = showDatePicker(activity, selectListener, endDate, subTitleText, allowToday, isDayFirst, true)

    private fun showDatePicker(
        activity: Activity,
        selectListener: OnDateSelectedListener,
        endDate: Calendar,
        subTitleText: String?,
        allowToday: Boolean,
        isDayFirst: Boolean,
        cancelable: Boolean
    ) {
        val start = endDate.clone() as Calendar
        val dialog = DatePickerDialog(activity, { _, year, month, day ->
            val selected = Calendar.getInstance()
            selected.clear()
            selected.set(year, month, day)
            selectListener.onDateSelected(selected)
        }, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH))
        val max = endDate.timeInMillis - if (allowToday) 0 else 24L * 60 * 60 * 1000
        dialog.datePicker.maxDate = max
        subTitleText?.let { dialog.setTitle(it) }
        dialog.setCancelable(cancelable)
        dialog.show()
    }

    /**
     * A birthday picker: any date up to today. The system picker always shows the year, so
     * [showYear] false only means the caller ignores it. [cancelable] lets back close the picker.
     */
    fun showDatePicker(
        activity: Activity,
        cancelable: Boolean,
        selectListener: OnDateSelectedListener,
        showYear: Boolean = true
    ) = showDatePicker(activity, selectListener, Calendar.getInstance(), null, true, false, cancelable)

    /** The western zodiac sign of a birthday, e.g. month 3, day 25 gives 白羊座. */
    fun getZodiacSign(month: Int, day: Int): String {
        val names = arrayOf("摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座")
        // The first day of the second sign of each month (January: 水瓶座 from the 20th).
        val cutDays = intArrayOf(20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22)
        val index = month.coerceIn(1, 12) - 1
        return if (day < cutDays[index]) names[index] else names[index + 1]
    }

    /** The birthday picker under the name the first create page uses. */
    fun show(activity: Activity, cancelable: Boolean, selectListener: OnDateSelectedListener) =
        showDatePicker(activity, cancelable, selectListener)

    fun getConstellation(month: Int, day: Int): String = getZodiacSign(month, day)
}

/*
 * Date helpers built on Calendar and SimpleDateFormat. Some methods take epoch seconds and others
 * epoch milliseconds. All results use the device's default time zone, and the formatters also use
 * the default locale.
 */
package unnamed

import android.annotation.SuppressLint
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

object DateUtils2 {
    val instance get() = this

    @SuppressLint("SimpleDateFormat")
    val hourMinuteFormat: DateFormat = SimpleDateFormat("HH:mm")

    @JvmStatic
    fun startOfToday(): Long {
        val cal = GregorianCalendar()
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        return cal.timeInMillis
    }

    /**
     * Takes epoch seconds. Builds "year - month - day" with spaces around each hyphen, and pads
     * month and day to two digits, so month 3 becomes "03".
     */
    fun formatYearMonthDay(seconds: Long): String {
        val calendar = Calendar.getInstance().apply {
            timeInMillis = seconds * 1000
        }
        // Calendar.MONTH counts from zero, so one is added to get a month from 1 to 12.
        val month = calendar.get(Calendar.MONTH) + 1
        val monthStr = month.toString().run {
            if (month < 10) {
                "0$this"
            } else {
                this
            }
        }
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val dayStr = day.toString().run {
            if (day < 10) {
                "0$this"
            } else {
                this
            }
        }
        return "${calendar.get(Calendar.YEAR)} - $monthStr - $dayStr"
    }

    /**
     * Takes epoch seconds. A resultType of 1 uses the Chinese year, month and day suffixes; every
     * other value gives the dotted "yyyy.MM.dd" form.
     */
    fun formatDate(time: Long, resultType: Int): String {
        val date = Date(time * 1000)
        val simpleDateFormat: SimpleDateFormat = when (resultType) {
            0 -> SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
            1 -> SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault())
            2 -> SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
            else -> SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
        }
        return simpleDateFormat.format(date)
    }

    /**
     * Takes epoch milliseconds and compares the two calendar days in the default time zone.
     */
    fun isSameDayMillis(time1: Long, time2: Long): Boolean {
        val cal1 = Calendar.getInstance()
        cal1.timeInMillis = time1
        val cal2 = Calendar.getInstance()
        cal2.timeInMillis = time2
        return isSameDay(cal1, cal2)
    }

    /**
     * Two times fall on the same day only when era, year and day of year all match. A null
     * argument throws IllegalArgumentException.
     */
    fun isSameDay(cal1: Calendar?, cal2: Calendar?): Boolean {
        requireNotNull(cal1) { "The dates must not be null" }
        requireNotNull(cal2) { "The dates must not be null" }
        return cal1[Calendar.ERA] == cal2[Calendar.ERA] && cal1[Calendar.YEAR] == cal2[Calendar.YEAR] && cal1[Calendar.DAY_OF_YEAR] == cal2[Calendar.DAY_OF_YEAR]
    }

}

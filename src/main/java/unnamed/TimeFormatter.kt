package unnamed

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Times for display. A duration in seconds reads "mm:ss" (or "h:mm:ss"); a moment in epoch
 * milliseconds reads "刚刚", "n分钟前", "HH:mm" today, "昨天 HH:mm", "MM-dd" this year, else "yyyy-MM-dd".
 */
object TimeFormatter {
    val instance get() = this

    /** Values from 10^11 on are epoch milliseconds (after 1973); smaller ones are durations in seconds. */
    @JvmStatic
    fun format(value: Long): String = if (value >= 100_000_000_000L) formatTime(value) else formatDuration(value)

    @JvmStatic
    fun formatDuration(seconds: Long): String {
        val s = seconds.coerceAtLeast(0)
        val h = s / 3600
        val m = s % 3600 / 60
        val sec = s % 60
        return if (h > 0) String.format(Locale.US, "%d:%02d:%02d", h, m, sec) else String.format(Locale.US, "%02d:%02d", m, sec)
    }

    @JvmStatic
    fun formatTime(millis: Long): String {
        val now = System.currentTimeMillis()
        val diff = now - millis
        if (diff in 0 until 60_000L) return "刚刚"
        if (diff in 60_000L until 3_600_000L) return "${diff / 60_000L}分钟前"
        val then = Calendar.getInstance().apply { timeInMillis = millis }
        val today = Calendar.getInstance().apply { timeInMillis = now }
        val date = Date(millis)
        fun pattern(p: String) = SimpleDateFormat(p, Locale.getDefault()).format(date)
        val sameYear = then.get(Calendar.YEAR) == today.get(Calendar.YEAR)
        val dayDiff = today.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR)
        return when {
            sameYear && dayDiff == 0 -> pattern("HH:mm")
            sameYear && dayDiff == 1 -> "昨天 " + pattern("HH:mm")
            sameYear -> pattern("MM-dd")
            else -> pattern("yyyy-MM-dd")
        }
    }

    /** A chat time line in full: "yyyy-MM-dd HH:mm" (with ":ss" when [withSeconds]). */
    @JvmStatic
    fun formatLong(millis: Long, withSeconds: Boolean): String =
        SimpleDateFormat(if (withSeconds) "yyyy-MM-dd HH:mm:ss" else "yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(millis))

    /** A chat time line in short: as [formatTime], with ":ss" added to a bare "HH:mm" when [withSeconds]. */
    @JvmStatic
    fun formatShort(millis: Long, withSeconds: Boolean): String {
        val text = formatTime(millis)
        return if (withSeconds && text.length == 5 && text[2] == ':') SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date(millis)) else text
    }

    @JvmStatic
    fun formatTime(millis: Long, withSeconds: Boolean): String = formatLong(millis, withSeconds)

    @JvmStatic
    fun formatDate(millis: Long, withSeconds: Boolean): String = formatShort(millis, withSeconds)
}

/** The name the little-phone chat uses. */
typealias TimeTextFormatter = TimeFormatter

package unnamed

import java.util.Locale

/** Counts for display: below 10000 as they are, then "1.2w" (units of 10000, one decimal, no ".0"). */
object CountFormatter {
    @JvmStatic
    fun format(count: Number?): String {
        val n = count?.toLong() ?: 0L
        if (n < 10_000) return n.toString()
        val text = String.format(Locale.US, "%.1f", n / 10_000.0).removeSuffix(".0")
        return text + "w"
    }

    @JvmStatic
    fun abbreviated(count: Number?): String = format(count)
}

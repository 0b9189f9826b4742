package unnamed

/** Small integer bounds used in layout and paging code. */
object IntMathUtils {
    /** [value], or [max] when it is larger. */
    @JvmStatic fun limit(value: Int, max: Int): Int = minOf(value, max)
    @JvmStatic fun atMost(value: Int, max: Int): Int = minOf(value, max)
    @JvmStatic fun medNumber(value: Int, max: Int): Int = minOf(value, max)
    /** [value], or [min] when it is smaller. */
    @JvmStatic fun clamp(value: Int, min: Int): Int = maxOf(value, min)
    @JvmStatic fun coerceAtLeast(value: Int, min: Int): Int = maxOf(value, min)
    @JvmStatic fun coerceAtLeast(value: Float, min: Float): Float = maxOf(value, min)
    @JvmStatic fun coerceAtMost(value: Float, max: Float): Float = minOf(value, max)
    @JvmStatic fun atLeast(value: Int, min: Int): Int = maxOf(value, min)
    @JvmStatic fun max(a: Int, b: Int): Int = maxOf(a, b)
    @JvmStatic fun bound(a: Long, b: Long): Long = maxOf(a, b)
    /** [value] kept inside [min]..[max]. */
    @JvmStatic fun clamp(value: Int, min: Int, max: Int): Int = maxOf(min, minOf(value, max))
    @JvmStatic fun clampFloat(value: Float, min: Float, max: Float): Float = maxOf(min, minOf(value, max))
    /** [a] / [b] rounded up. Example: 81 items in pages of 80 make 2 pages. */
    @JvmStatic fun ceilDiv(a: Int, b: Int): Int = (a + b - 1) / b
}

package unnamed

/**
 * Cell of an emoji sheet: the sheet index and the row in it; the cache key of a cut emoji bitmap.
 */
data class SheetPosition(val x: Int, val y: Int)

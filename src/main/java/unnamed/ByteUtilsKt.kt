package unnamed

/**
 * Swaps byte order, e.g. 0x11223344 becomes 0x44332211.
 */
internal fun Int.reverseBytes(): Int {
    val i = this
    // ushr stops the top byte from sign-extending; shl 24 shifts the other three bytes out.
    return (i and -0x1000000 ushr 24) or (i and 0x00ff0000 ushr 8) or
            (i and 0x0000ff00 shl 8) or (i shl 24)
}

/**
 * Returns `true` if the [byteCount] bytes in [a] at [aOffset] equal the
 * same bytes in [b] at [bOffset].
 */
internal fun rangeEquals(
    a: ByteArray,
    aOffset: Int,
    b: ByteArray,
    bOffset: Int,
    byteCount: Int,
): Boolean {
    // Offsets are not checked here; an index past either array throws
    // ArrayIndexOutOfBoundsException.
    for (i in 0 until byteCount) {
        if (a[i + aOffset] != b[i + bOffset]) return false
    }
    return true
}

internal fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
    // offset or byteCount is negative if either one is, so one test covers both. Comparing size -
    // offset against byteCount avoids the overflow that offset + byteCount could cause.
    if (offset or byteCount < 0 || offset > size || size - offset < byteCount) {
        throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
    }
}

/**
 * Returns the hex string of this value without leading zeroes.
 */
internal fun Int.toHexString(): String {
    if (this == 0) return "0" // The loop below would skip every digit of zero.
    val result = CharArray(8)
    result[0] = HEX_DIGIT_CHARS[this shr 28 and 0xf]
    result[1] = HEX_DIGIT_CHARS[this shr 24 and 0xf]
    result[2] = HEX_DIGIT_CHARS[this shr 20 and 0xf]
    result[3] = HEX_DIGIT_CHARS[this shr 16 and 0xf]
    result[4] = HEX_DIGIT_CHARS[this shr 12 and 0xf]
    result[5] = HEX_DIGIT_CHARS[this shr 8 and 0xf]
    result[6] = HEX_DIGIT_CHARS[this shr 4 and 0xf]
    result[7] = HEX_DIGIT_CHARS[this and 0xf]
    var i = 0
    while (i < 8 && result[i] == '0') i++ // Skip leading zeroes.
    return String(result, i, 8 - i)
}

internal fun Short.reverseBytes(): Short {
    // Masking with 0xffff drops the sign extension of toInt(), e.g. 0x1234 becomes 0x3412.
    val i = this.toInt() and 0xffff
    return ((i and 0x00ff shl 8) or (i and 0xff00 ushr 8)).toShort()
}

/**
 * Always two digits with the leading zero kept, unlike Int.toHexString. The 0xf mask keeps
 * negative bytes in range.
 */
internal val Byte.toHexString: String
    get() {
        val result = charArrayOf(
            HEX_DIGIT_CHARS[this.toInt() shr 4 and 0xf],
            HEX_DIGIT_CHARS[this.toInt() and 0xf]
        )
        return String(result)
    }

/** The lowercase hex digits, indexed by value (0-15). */
internal val HEX_DIGIT_CHARS = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

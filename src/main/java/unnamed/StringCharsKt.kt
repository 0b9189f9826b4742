/*
 * Copies a string into a new char array one index at a time.
 */
package unnamed

fun String.toCharArray(): CharArray {
    val dest = CharArray(length)
    for (index in indices) {
        dest[index] = this[index]
    }
    return dest
}

/**
 * Uncased chars such as digits also return true.
 */
fun Char.isLowerCase(): Boolean = this.lowercaseChar() == this

/*
 * Iterates a long progression by step and stops after it returns a value equal to last.
 */
package unnamed

import java.util.NoSuchElementException

class LongProgressionIterator(first: Long, val last: Long, val step: Long) : LongIterator() {
    var hasNextValue = if (step > 0) first <= last else first >= last
    /**
     * For an empty range next starts at last, so nextLong() throws at once.
     */
    var next = if (hasNextValue) first else last

    override fun hasNext(): Boolean = hasNextValue

    override fun nextLong(): Long {
        val value = next
        if (value == last) {
            if (!hasNextValue) throw NoSuchElementException()
            hasNextValue = false
        }
        else {
            next += step
        }
        return value
    }
}

package unnamed

/** A text buffer that one thread appends to while another drains it from the front. */
class SynchronizedStringBuffer {
    private val buffer = StringBuilder()

    @Synchronized
    fun append(text: String) {
        buffer.append(text)
    }

    /** Removes and returns up to [count] characters from the front, or null when the buffer is empty. */
    @Synchronized
    fun drain(count: Int): String? {
        if (buffer.isEmpty()) return null
        val end = minOf(count, buffer.length)
        val head = buffer.substring(0, end)
        buffer.delete(0, end)
        return head
    }

    @Synchronized
    fun clear() {
        buffer.setLength(0)
    }

    @Synchronized
    fun isEmpty(): Boolean = buffer.isEmpty()

    fun isNotEmpty(): Boolean = !isEmpty()
}

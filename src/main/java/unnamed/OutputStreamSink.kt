/*
 * Adapts an OutputStream to the ue5 sink interface. o0 drains byteCount bytes from the head
 * segments of an az buffer into the stream. flush and close pass through to the stream, and
 * timeout returns the held sw5.
 */
package unnamed

import java.io.OutputStream

/**
 * A sink that writes the segments of a buffer to [out], checking [timeout] before each write.
 */
internal class OutputStreamSink(
    private val out: OutputStream,
    private val timeout: sw5,
) : ue5 {
    override fun o0(source: az, byteCount: Long) {
        d.b(source.size(), 0L, byteCount)
        var remainingBytes = byteCount
        while (remainingBytes > 0L) {
            timeout.f()
            val head = source.a!!
            // Each pass copies at most the unread bytes between b and c of the head segment. For
            // example, with 100 unread and 500 requested, it copies 100 and loops.
            val toCopy = minOf(remainingBytes, (head.c - head.b).toLong()).toInt()
            out.write(head.a, head.b, toCopy)
            head.b += toCopy

            remainingBytes -= toCopy
            // Shrinks the buffer's size by the bytes written, so size keeps matching the unread
            // bytes.
            source.J(source.size() - toCopy)

            // A fully read head segment is unlinked, the next segment becomes head, and the old
            // one is handed to i85.b.
            if (head.b == head.c) {
                source.a = head.b()
                i85.b(head)
            }
        }
    }

    override fun flush() {
        out.flush()
    }

    override fun close() {
        out.close()
    }

    override fun timeout(): sw5 {
        return timeout
    }

    override fun toString(): String {
        return "sink($out)"
    }
}

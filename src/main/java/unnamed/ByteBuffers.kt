/*
 * Helpers for a shared empty buffer, bulk copies between buffers at absolute indices, and slicing
 * through ByteBufferSlices. asBigEndian returns the buffer it is given unchanged.
 */
package unnamed

import java.nio.ByteBuffer
import java.nio.ByteOrder

object ByteBuffers {
    fun asBigEndian(buffer: ByteBuffer): ByteBuffer {
        return buffer
    }

    /**
     * Created once and returned by every getEmpty call. Its order is set to BIG_ENDIAN here.
     */
    private val EMPTY: ByteBuffer =
        asBigEndian(ByteBuffer.allocate(0).order(ByteOrder.BIG_ENDIAN))

    fun getEmpty(): ByteBuffer {
        return EMPTY
    }

    fun copyBytes(
        source: ByteBuffer,
        destination: ByteBuffer,
        offset: Int,
        length: Int,
        destinationOffset: Int
    ) {
        // offset and destinationOffset are absolute indices, not relative to position. The array
        // path adds arrayOffset so that a buffer which is itself a slice still maps to the right
        // array elements.
        if (source.hasArray() && destination.hasArray() && !source.isReadOnly && !destination.isReadOnly) {
            System.arraycopy(
                source.array(),
                source.arrayOffset() + offset,
                destination.array(),
                destination.arrayOffset() + destinationOffset,
                length
            )
        } else {
            // Duplicates share content but keep their own position and limit, so the caller's
            // buffers keep theirs. put copies exactly length bytes and throws if the destination
            // lacks room.
            val sourceCopy = source.duplicate()
            sourceCopy.position(offset)
            sourceCopy.limit(offset + length)
            val destinationCopy = destination.duplicate()
            destinationCopy.position(destinationOffset)
            destinationCopy.put(sourceCopy)
        }
    }

    fun copyBytesLong(
        source: ByteBuffer,
        destination: ByteBuffer,
        offset: Long,
        length: Long,
        destinationOffset: Long
    ) {
        // values of Int.MAX_VALUE or more are rejected by checkIntRange
        copyBytes(
            source,
            destination,
            if (offset < Int.MAX_VALUE) offset.toInt() else RangeChecks.checkIntRange(offset, "offset"),
            if (length < Int.MAX_VALUE) length.toInt() else RangeChecks.checkIntRange(length, "length"),
            if (destinationOffset < Int.MAX_VALUE) destinationOffset.toInt() else RangeChecks.checkIntRange(destinationOffset, "destinationOffset")
        )
    }

    fun slice(source: ByteBuffer, offset: Int, length: Int): ByteBuffer {
        return asBigEndian(ByteBufferSlices.slice(source, offset, length))
    }
}

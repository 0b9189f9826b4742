/*
 * Copies every remaining byte of source into the chunk at its write position and then commits that
 * count, throwing InsufficientSpaceException first if the bytes exceed limit minus that position.
 */
package unnamed

import io.ktor.utils.io.core.InsufficientSpaceException
import java.nio.ByteBuffer

public fun ByteChunk.writeBuffer(source: ByteBuffer) {
    val size = source.remaining()
    val memory: ByteBuffer = memoryBuffer()
    val start = writePosition()

    val freeSpace = limit() - start
    if (freeSpace < size) {
        throw InsufficientSpaceException("buffer content", size, freeSpace)
    }

    source.copyTo(memory, start)
    commitWritten(size)
}

/*
 * A closeable byte source that reads into a buffer at given offsets and can skip ahead.
 */
package unnamed

import java.io.Closeable
import java.nio.ByteBuffer

interface SeekableSource : Closeable {
    fun readAt(
            destination: ByteBuffer,
            destinationOffset: Long,
            offset: Long,
            min: Long,
            max: Long
    ): Long

    fun isOpen(): Boolean

    fun skip(n: Long): Long

}

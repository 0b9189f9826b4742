/*
 * Copies exactly byteCount unread bytes from a MemoryBuffer into a ByteBuffer, then discards those
 * bytes from the source.
 */
package unnamed

import java.nio.ByteBuffer

fun MemoryBuffer.copyToBuffer(dst: ByteBuffer, byteCount: Int) {
    val buffer = memory
    val start = readPosition
    // Fails before touching dst when fewer than byteCount bytes lie between the read and write
    // positions.
    if (writePosition - start < byteCount) {
        InsufficientDataError("buffer content", byteCount).raise()
    }
    // 临时收紧dst的limit，只拷贝byteCount个字节
    val limit = dst.limit()
    try {
        dst.limit(dst.position() + byteCount)
        copyMemory(buffer, dst, start)
    } finally {
        // Runs even if the copy throws, so the caller always gets its original limit back.
        dst.limit(limit)
    }
    this.discard(byteCount)
}

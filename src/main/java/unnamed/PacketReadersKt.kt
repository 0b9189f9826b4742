package unnamed

import java.io.EOFException
import java.nio.ByteBuffer

/**
 * Read as many bytes as possible to fill the specified [bb].
 * @return [copied] plus the number of bytes read.
 */
internal tailrec fun ByteReadPacket.readAvailable(bb: ByteBuffer, copied: Int): Int {
    // Stops once bb is full; copied carries the running total through the tail calls.
    if (!bb.hasRemaining()) return copied

    val size = prepareRead(1)
    // A null chunk ends the read with what was copied so far.
    if (size == null) return copied

    val remaining = bb.remaining()
    val readRemaining = size.writePosition - size.readPosition

    // The chunk holds more than bb has room for: fill bb and keep the chunk instead of releasing
    // it.
    if (remaining < readRemaining) {
        size.copyToBuffer(bb, remaining)
        rewind(size.readPosition)
        return copied + remaining
    }

    size.copyToBuffer(bb, readRemaining)
    // The whole chunk was consumed, so it is released before reading the next one.
    releaseHead(size)
    return readAvailable(bb, copied + readRemaining) // get next chunk
}

/**
 * Read bytes to fill the [dst] buffer or fail
 */
internal fun ByteReadPacket.readFully(dst: ByteBuffer): Int {
    val rc = readAvailable(dst, 0)
    // Throws EOFException when the packet ends before dst is full; bytes already copied stay in
    // dst.
    if (dst.hasRemaining()) throw EOFException("Not enough data in packet to fill buffer: ${dst.remaining()} more bytes required")
    return rc
}

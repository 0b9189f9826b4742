/*
 * Wraps a chunk chain that is already complete: the constructor marks that no more chunks are
 * available, and nextPacket always returns null.
 */
package unnamed

import java.nio.ByteBuffer

class ByteReadPacket(head: BufferChunk, remaining: Long, pool: ObjectPool<BufferChunk>) : ByteReadPacketBase(head, remaining, pool) {
    init {
        markNoMoreChunksAvailable()
    }

    override val nextPacket: BufferChunk? get() = null

    override fun release() {

    }

    /**
     * The copy keeps this packet's remaining count and pool, so both report the same size.
     */
    fun copyRemaining(): ByteReadPacket = ByteReadPacket(head.copyAll(), remaining, pool)

    override fun readInto(destination: ByteBuffer, offset: Int, length: Int): Int {
        return 0
    }

    override fun toString(): String = "ByteReadPacket($remaining bytes remaining)"

    companion object {

        /**
         * Shared zero-length packet over the empty chunk and its pool.
         */
        val EMPTY: ByteReadPacket = ByteReadPacket(BufferChunk.Empty, 0L, BufferChunk.EmptyPool)
    }
}

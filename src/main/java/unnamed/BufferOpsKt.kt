/*
 * Extension helpers that pass pooled BufferChunk objects between write channels, seekable sources
 * and BufferChunk.pool(). Write helpers either flush the current chunk into the channel or, on a
 * BufferedWriteChannel, close it and open a new write buffer. Read helpers hand out a chunk to
 * read from, move to the next one and settle the source when reading stops. Several paths recycle
 * the chunk into the pool, so a caller must not touch a chunk after a helper has recycled it.
 */
package unnamed

/**
 * A BufferedWriteChannel ignores the current chunk and is closed; any other channel gets the chunk
 * written and recycled.
 */
fun ByteWriteChannel.closeOrFlush(current: BufferChunk) {
    if (this is BufferedWriteChannel) {
        flushAndClose()
    } else {
        flushBuffer(current)
    }
}


fun ByteWriteChannel.flushBuffer(mf: BufferChunk) {
    // Write the chunk to the channel, then hand it back to the pool
    writeFully(this, mf)
    mf.recycle(BufferChunk.pool())
}



/**
 * Does nothing when the chunk is the source itself. For example, with capacity 4096 and limit 4090
 * the gap is 6, below 8, so the chunk is compacted into the source rather than consumed.
 */
fun SeekableSource.flushSource(current: BufferChunk) {
    if (this !== current) {
        if (this is SequentialSource) {
            if (current.writePosition <= current.readPosition) {
                appendTo(current)
            } else {
                if (current.capacity - current.limit < 8) {
                    compactInto(current)
                } else {
                    consume(current.readPosition)
                }
            }
        } else {
            writeRemaining(current)
        }
    }
}

internal fun SeekableSource.writeRemaining(mf: BufferChunk) {
    val used = mf.writePosition - mf.readPosition
    // With capacity 100, limit 100, writePosition 60 and readPosition 40: used is 20 and discard
    // is 100 - 40 - 20 = 40, which equals readPosition.
    val discard = mf.limit - (mf.capacity - mf.writePosition) - used
    SourceOps.discardExact(this, discard)
    mf.recycle(BufferChunk.pool())
}

// Discards the consumed bytes and refills the chunk; recycles it and returns null when nothing more can be read
fun SeekableSource.writeAvailable(current: BufferChunk): BufferChunk? {
    val used = current.writePosition - current.readPosition
    val discard = current.limit - (current.capacity - current.writePosition) - used
    SourceOps.discardExact(this, discard)
    current.compact()
    // Returns null and recycles the chunk when the input has ended or the read yields zero or
    // fewer bytes.
    if (isEndOfInput() || readAvailable(this, current) <= 0) {
        current.recycle(BufferChunk.pool())
        return null
    } else {
        return current
    }
}


// Returns a chunk to read from, or null when there is nothing to read
fun SeekableSource.requestBuffer(minSize: Int): BufferChunk? {
    return when {
        this is SequentialSource -> {
            requestOrNull(minSize)
        }

        this is BufferChunk -> {
            // Only usable while it still holds unread bytes
            if (writePosition > readPosition) this else null
        }

        else -> requestBufferSlow(minSize)
    }
}

private fun SeekableSource.requestBufferSlow(minSize: Int): BufferChunk? {
    if (isEndOfInput()) return null

    val mf = BufferChunk.pool().borrow()
    // Asks for at least minSize bytes and at most the free space left in the chunk.
    val written = readAt(mf.memory, mf.writePosition, 0, minSize, mf.capacity - mf.writePosition).toInt()
    mf.commitWritten(written)
    // On a short read the chunk is recycled before throwing, so it does not leak from the pool.
    if (written < minSize) {
        mf.recycle(BufferChunk.pool())
        throwEndOfInput(minSize)
    }
    return mf
}

fun SeekableSource.nextBuffer(current: BufferChunk): BufferChunk? {
    if (current === this) {
        // A chunk that is its own source is handed back only while it still holds unread bytes.
        return if (((this as BufferBase).writePosition > readPosition)) this as BufferChunk else null
    }

    if (this is SequentialSource) return this.nextFor(current)

    return writeAvailable(current)
}

fun ByteWriteChannel.prepareWriteBuffer(capacity: Int, current: BufferChunk?): BufferChunk? {
    if (this is BufferedWriteChannel) {
        if (current != null) {
            // An existing chunk causes the channel to be closed before a new buffer of the
            // requested capacity is made.
            flushAndClose()
        }

        return newWriteBuffer(capacity)
    } else {
        return flushOrAllocate(current)
    }
}

fun ByteWriteChannel.flushOrAllocate(current: BufferChunk?): BufferChunk? {
    if (current != null) {
        // A chunk that is passed in is written out, compacted and reused; a new one is borrowed
        // only when there is none.
        writeFully(this, current)
        current.compact()
        return current
    } else {
        return BufferChunk.pool().borrow()
    }
}

val EMPTY_BYTES = ByteArray(0)


/**
 * Moves the content of [builder] into this packet and returns the number of bytes moved.
 */
fun ByteReadPacket.writeTo(builder: BytePacketBuilder): Int {
    val available : Int = builder.pendingSize()
    val head = builder.takeHead() ?: return 0

    // tryAttach runs only for a small, single-chunk head. Any other case, or a failed tryAttach,
    // attaches the head as is. The size returned is counted before the head is taken, and it is 0
    // when the builder has no head.
    if (available > PacketLimits.maxInline() || head.next() !== null || !this.tryAttach(head)) {
        this.attach(head)
    } else {
        builder.dropHead()
    }
    return available
}

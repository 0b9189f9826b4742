/*
 * Two readers that pull byteCount bytes from a SeekableSource chunk by chunk, one into a
 * MemoryBuffer and one into a byte array at an offset. Both request the first chunk, copy what it
 * holds and move on with nextBuffer until the count is met. They then pass the chunk in hand to
 * flushSource and throw prematureEnd if the source ran dry.
 */
package unnamed

fun SeekableSource.copyTo(dst: MemoryBuffer, byteCount: Int) {
    var remaining = byteCount
    // A missing first chunk is only an error when bytes were asked for; with byteCount 0 the
    // function returns quietly.
    var sb: BufferChunk = this.requestBuffer(1) ?: run {
        if (remaining > 0) {
            throw EndOfStream.prematureEnd(remaining)
        }
        return
    }
    // 取下一块失败或没有下一块时，当前块不再结束读取
    var release = true
    try {
        while (true) {
            // Copies at most what the chunk holds: if 10 bytes are wanted and the chunk has 4
            // unread, it copies 4 and leaves 6 for the next chunk.
            val len = minOf(remaining, sb.writePosition - sb.readPosition)
            BufferReads.readToBuffer(sb, dst, len)
            remaining -= len
            if (remaining > 0) {
                release = false
                sb = this.nextBuffer(sb) ?: break
                // Set again only once a new chunk is in hand, so flushSource always receives the
                // chunk being read.
                release = true
                continue
            }
            break
        }
    } finally {
        if (release) {
            this.flushSource(sb)
        }
    }
    // Reached when nextBuffer had no further chunk; the exception reports how many bytes were
    // still missing.
    if (remaining > 0) {
        throw EndOfStream.prematureEnd(remaining)
    }
}

fun SeekableSource.copyBytes(
    dst: ByteArray,
    startIndex: Int,
    byteCount: Int
) {
    var remaining = byteCount
    var addr = startIndex
    var sb: BufferChunk = this.requestBuffer(1) ?: run {
        if (remaining > 0) {
            throw EndOfStream.prematureEnd(remaining)
        }
        return
    }
    // 取下一块失败或没有下一块时，当前块不再结束读取
    var release = true
    try {
        while (true) {
            val len = minOf(remaining, sb.writePosition - sb.readPosition)
            BufferReads.readToArray(sb, dst, addr, len)
            remaining -= len
            // The write offset moves with each copy, so the next chunk's bytes land right after
            // the previous ones.
            addr += len
            if (remaining > 0) {
                release = false
                sb = this.nextBuffer(sb) ?: break
                release = true
                continue
            }
            break
        }
    } finally {
        if (release) {
            this.flushSource(sb)
        }
    }
    if (remaining > 0) {
        throw EndOfStream.prematureEnd(remaining)
    }
}

/*
 * Reads into the chunk's free space at a source offset, with max capped to the room left, then
 * commits the count read.
 */
package unnamed

fun SeekableSource.readAvailableAt(destination: BufferChunk, offset: Int = 0, min: Int = 1, max: Int = Int.MAX_VALUE): Int {
    BufferChecks.checkReadBounds(destination, offset, min, max)
    val rc = readAt(
        destination.writeBuffer, destination.writePosition(), offset, min, IntMathUtils.atMost(max, destination.limit() - destination.writePosition())
    ).toInt()
    destination.commitWritten(rc)
    return rc
}

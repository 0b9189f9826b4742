/*
 * Holds reading state: chunk-list ends, the current ByteBuffer window and counters.
 */
package unnamed

import java.nio.ByteBuffer

class ReadBuffer {
    var head: BufferChunk? = null
    var tail: BufferChunk? = null

    var buffer: ByteBuffer = ByteBuffers.empty()
    var start: Int = 0
    var end: Int = 0

    var size: Int = 0
    var offset: Int = 0
}

/*
 * Top-level constants built once: a zero-capacity byte buffer and an object built with argument 0.
 */
package unnamed

import java.nio.ByteBuffer

val EmptyBuffer: ByteBuffer = ByteBuffer.allocate(0)

val EmptyChunk: io.ktor.utils.io.internal.a = io.ktor.utils.io.internal.a(0)

/*
 * Converts a java.nio byte order to Ktor's ByteOrder; any order other than big-endian becomes
 * little-endian.
 */
package unnamed

import io.ktor.utils.io.core.ByteOrder

private fun convertNioByteOrder(nioOrder: java.nio.ByteOrder): ByteOrder =
    if (nioOrder == java.nio.ByteOrder.BIG_ENDIAN) ByteOrder.BIG_ENDIAN else ByteOrder.LITTLE_ENDIAN

fun toKtByteOrder(order: java.nio.ByteOrder): ByteOrder = convertNioByteOrder(order)

/*
 * Runs block directly in the caller's coroutine context, with no dispatcher switch.
 */
package com.garnenix.us.maga.ui.member.model

internal suspend fun runMainBlock(block: () -> Unit) {
    block()
}

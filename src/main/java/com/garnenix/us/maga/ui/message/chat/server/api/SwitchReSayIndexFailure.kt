/*
 * Reports any failure to switch the re-say index as false, ignoring the throwable.
 */
package com.garnenix.us.maga.ui.message.chat.server.api

suspend fun ChatRepository.switchReSayIndexFailure(e: Throwable): Boolean {
    return false
}

/*
 * Declares a private handler that ignores the given Throwable and returns false.
 */
package com.garnenix.us.maga.ui.message.chat.server.api

private fun onSetQueryRewriteTipReadError(e: Throwable): Boolean {
    return false
}

package com.garnenix.us.maga.ui.message.chat.server.api

/**
 * Every failure maps to false: the tip is taken as not read.
 */
internal fun setQueryRewriteTipReadError(e: Throwable): Boolean {
    return false
}

/*
 * Turns a failed rewrite-result request into null, except for cancellation, which is rethrown.
 */
package com.garnenix.us.maga.ui.message.chat.server.api

import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.rewrite.QueryRewriteGenerateResult
import java.util.concurrent.CancellationException

internal suspend fun onQueryRewriteGenerateResultError(error: Throwable): QueryRewriteGenerateResult? {
    // Rethrowing lets coroutine cancellation keep propagating instead of being read as an ordinary
    // failure.
    if (error is CancellationException) {
        throw error
    }
    return null
}

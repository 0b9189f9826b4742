/*
 * Handles a crash callback by logging the context and the throwable's stack trace under a fixed
 * tag and doing nothing else.
 */
package com.garnenix.us.maga.provider

import android.content.Context
import androidx.annotation.Keep
import unnamed.CrashProvider
import unnamed.Logger
import unnamed.stackTraceString

@Keep
class CrashProviderImpl: CrashProvider {

    companion object {
        private const val tag = "CrashProviderImpl"
    }

    /**
     * A null context is logged as the text "null".
     */
    override fun onCrash(context: Context?, throwable: Throwable) {
        Logger.log(tag, "context = $context" + "throwable = ${throwable.stackTraceString}")
    }
}

/*
 * Builds playback ids from the wall-clock time and a process-wide counter, so two ids made in the
 * same millisecond still differ.
 */
package com.solvevio.media.analytic

import unnamed.ContextProvider
import android.content.Context
import android.os.SystemClock
import android.provider.Settings
import java.util.concurrent.atomic.AtomicLong

object VideoIdGenerator {
    /**
     * Atomic, so concurrent calls each get a distinct value; the first id ends in 1.
     */
    private val idCounter = AtomicLong()
    private val android_id by lazy {
        readAndroidId(ContextProvider.get())
    }

    /**
     * generate new id for video playback
     */
    fun generateId(): String {
        // The format is _<epoch millis>_<counter>, so the third call yields _<millis>_3.
        return StringBuilder().apply {
            append('_')
            append(System.currentTimeMillis())
            append('_')
            append(idCounter.incrementAndGet())
        }.toString()
    }

    // Falls back to the elapsed realtime when the id can't be read
    private fun readAndroidId(context: Context): String {
        try {
            return Settings.System.getString(context.contentResolver,
                Settings.System.ANDROID_ID)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return SystemClock.elapsedRealtime().toString()
    }
}

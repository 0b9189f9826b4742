/*
 * Callback for uncaught exceptions, given the context and the thrown error.
 */
package unnamed

import android.content.Context

interface CrashProvider {
    fun onCrash(context: Context?, throwable: Throwable)
}

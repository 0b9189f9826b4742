package unnamed

import android.content.Context

/**
 * The process-wide application context, for code that has no context of its own.
 */
object ContextProvider {
    @JvmStatic
    fun get(): Context = AppContext.get()
}

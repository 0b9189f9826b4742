package unnamed

import android.app.Application

/**
 * Loads the registered components into the application: installs the crash handler that passes
 * uncaught exceptions to the CrashProvider module before the default handler.
 */
object ComponentLoader {
    @Volatile
    private var loaded = false

    fun load(application: Application) {
        if (loaded) return
        loaded = true
        val crashProvider = ModuleRegistry.get(CrashProvider::class.java.name) as? CrashProvider ?: return
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            try {
                crashProvider.onCrash(application, throwable)
            } catch (ignore: Throwable) {
            }
            previous?.uncaughtException(thread, throwable)
        }
    }
}

package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The app-wide coroutine scope: lives as long as the process, runs on the main thread, and one
 * failed job does not cancel the others.
 */
object AppScope {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun get(): CoroutineScope = scope
}

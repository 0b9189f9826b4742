package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob

/** Scopes for work that outlives the screen that starts it. */
object CoroutineScopes {
    /** A new scope on the main thread; one failing child does not cancel the others. */
    @JvmStatic
    fun newScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    @JvmStatic
    fun mainScope(): CoroutineScope = MainScope()
}

/** The top-level form the chat holders import. */
fun mainScope(): CoroutineScope = MainScope()

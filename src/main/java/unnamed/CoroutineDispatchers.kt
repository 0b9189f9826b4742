package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object CoroutineDispatchers {
    /** Where request callbacks reach the UI. */
    fun callbackDispatcher(): CoroutineDispatcher = Dispatchers.Main
}

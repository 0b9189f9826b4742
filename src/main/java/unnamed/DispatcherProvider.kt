/*
 * Static getters over the kotlinx.coroutines Dispatchers, callable from Java through @JvmStatic;
 * several getters return the same dispatcher.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The coroutine dispatchers the app works on. */
object DispatcherProvider {
    @JvmStatic fun io(): CoroutineDispatcher = Dispatchers.IO
    @JvmStatic fun getIoDispatcher(): CoroutineDispatcher = Dispatchers.IO
    /**
     * Also Dispatchers.IO, so background work shares the IO thread pool.
     */
    @JvmStatic fun background(): CoroutineDispatcher = Dispatchers.IO
    @JvmStatic fun dispatcher(): CoroutineDispatcher = Dispatchers.Default
    @JvmStatic fun main(): CoroutineDispatcher = Dispatchers.Main
    @JvmStatic fun getMain(): CoroutineDispatcher = Dispatchers.Main
}

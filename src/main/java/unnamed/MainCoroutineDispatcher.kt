/*
 * A base for main-thread dispatchers whose toString reads "Dispatchers.Main" or
 * "Dispatchers.Main.immediate" when it is one of those instances, and otherwise gives the class
 * name and hex address.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher

abstract class MainCoroutineDispatcher : CoroutineDispatcher() {

    abstract fun getImmediate(): MainCoroutineDispatcher

    fun describeMainDispatcher(): String? {
        val main = DispatcherProvider.getMain()
        return when {
            this === main -> "Dispatchers.Main"
            this === (// Substitute the MainCoroutineDispatcher from Main.immediate (if available) with a reasonable string
                     try {
                         // If the main dispatcher has no immediate form it throws
                         // UnsupportedOperationException; the comparison is then against null and
                         // never matches.
                         main.getImmediate()
                     } catch (e: UnsupportedOperationException) {
                         null
                     }) -> "Dispatchers.Main.immediate"
            else -> null
        }
    }

    override fun toString(): String = describeMainDispatcher() ?: "${DebugStrings.classSimpleName(this)}@${DebugStrings.hexAddress(this)}"
}

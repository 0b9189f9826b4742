package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * Wraps the given context as-is; no Job or other element is added.
 */
internal class ContextScope(override val coroutineContext: CoroutineContext) : CoroutineScope {
    /**
     * Returns a string representation of the object.
     */
    override fun toString(): String = "CoroutineScope(coroutineContext=$coroutineContext)"
}

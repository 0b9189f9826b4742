/*
 * A ThreadContextElement that also offers minusKey taking an overwriting element, and copy
 * returning a new ContextBoundSource.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

interface ContextBoundSource<S> : ThreadContextElement<S> {
    fun minusKey(overwritingElement: CoroutineContext.Element): CoroutineContext
    fun copy(): ContextBoundSource<S>
}

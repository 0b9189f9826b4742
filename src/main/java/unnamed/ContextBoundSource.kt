package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * A continuation task that can also drop a context element and produce a copy of itself.
 */
interface ContextBoundSource<S> : ContinuationTask<S> {
    fun minusKey(overwritingElement: CoroutineContext.Element): CoroutineContext
    fun copy(): ContextBoundSource<S>
}

package unnamed

import kotlin.coroutines.CoroutineContext

/**
 *  以自身为 Key 的空 CoroutineContext 元素
 */
object EmptyContext : CoroutineContext.Element, CoroutineContext.Key<EmptyContext> {
    /**
     * Returning itself as the key lets get(EmptyContext) find this element.
     */
    override val key: CoroutineContext.Key<*> get() = this
}

package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.EmptyCoroutineContext

/**
 * 空 CoroutineContext 提供者
 * EmptyContextProvider 是一个对象单例（object），实现了 CoroutineScope 接口，返回空的 CoroutineContext
 */
object EmptyContextProvider : CoroutineScope {
    /**
     * The context is empty, so it carries no Job to cancel and no dispatcher of its own.
     */
    override val coroutineContext: CoroutineContext
        get() = EmptyCoroutineContext
}

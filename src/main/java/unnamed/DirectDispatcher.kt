package unnamed

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Runs every block directly on the calling thread.
 */
internal object DirectDispatcher : CoroutineDispatcher() {

    /**
     * The block runs synchronously, so the caller returns only after it finishes.
     */
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        block.run()
    }

    /**
     * Always true, so every resumption goes through dispatch.
     */
    override fun isDispatchNeeded(context: CoroutineContext): Boolean {
        return true
    }
}

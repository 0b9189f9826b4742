/*
 * A continuation with an empty context and no caller frame; resuming it ignores the result and
 * only calls ResumeHooks.onResume.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object NoOpContinuation : CoroutineStackFrame, Continuation2 {
    override val context: CoroutineContext get() = EmptyCoroutineContext
    override val callerFrame: CoroutineStackFrame? get() = null
    override fun resumeWith(result: Result<Any?>) {
        ResumeHooks.onResume()
    }
}

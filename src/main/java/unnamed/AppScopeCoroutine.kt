/*
 * A coroutine with no result that passes any uncaught job exception to handleCoroutineException
 * with its own context and reports it as handled.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

open class AppScopeCoroutine(
    parentContext: CoroutineContext,
    active: Boolean
) : AbstractCoroutine<kotlin.Unit>(parentContext, initParentJob = true, active = active) {
    override fun handleJobException(exception: Throwable): Boolean {
        handleCoroutineException(context, exception)
        return true
    }
}

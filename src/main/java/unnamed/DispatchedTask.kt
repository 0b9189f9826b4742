package unnamed

import kotlinx.coroutines.CoroutinesInternalError
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.updateUndispatchedCompletion

internal abstract class DispatchedTask<in T>(
    @JvmField var resumeMode: Int
) : ts5() {
    /**
     * The continuation this task resumes.
     */
    public abstract fun getDelegate(): up0<T>

    /**
     * Takes the state the delegate is resumed with.
     */
    public abstract fun takeState(): Any?

    /**
     * Called when the delegate's job was cancelled before it could be resumed.
     */
    @Suppress("UNUSED_PARAMETER")
    protected open fun handleCancellation(takenState: Any?, cause: Throwable) {}

    /**
     * Returns the cause if [state] completed exceptionally, `null` otherwise.
     */
    @Suppress("UNCHECKED_CAST")
    internal open fun getExceptionalResult(state: Any?): Throwable? =
        (state as? el0)?.a

    /**
     * Called by [run] to get the value the delegate is resumed with from [state], see [takeState].
     */
    @Suppress("UNCHECKED_CAST")
    internal open fun <T> getSuccessfulResult(state: Any?): T =
        state as T

    public final override fun run() {
        // Set when resuming the delegate fails
        var fatalException: Throwable? = null
        try {
            // A delegate that is not a g31 throws here and is reported through
            // handleFatalException.
            val delegate = getDelegate() as g31<T>
            val continuation = delegate.e
            val context = continuation.context
            // The context is switched before resuming and restored in the finally below, so the
            // delegate runs with its own thread elements.
            val oldValue = updateThreadContext(context, delegate.g)
            val undispatchedCompletion = if (oldValue != NO_THREAD_ELEMENTS) {
                // Only if ThreadContextElements are present (except for the lucky case when they were all restored)
                // Then we need to overwrite context
                updateUndispatchedCompletion(continuation, context, oldValue)
            } else null
            try {
                val delegateContext = continuation.context
                val state = takeState() // NOTE: Must take state in any case, even if cancelled
                val exception = getExceptionalResult(state)

                /*
                 * Check whether continuation was originally resumed with an exception.
                 * If so, it dominates cancellation, otherwise the original exception
                 * will be silently lost.
                 */
                val job = if (exception == null && j31.b(resumeMode)) delegateContext[fm2] else null
                // A job that is no longer active wins. Its cancellation cause replaces the taken
                // state.
                if (job != null && !job.isActive) {
                    val cause = job.n()
                    handleCancellation(state, cause)
                    continuation.resumeWith(Result.failure(cause))
                } else {
                    if (exception != null) {
                        continuation.resumeWith(Result.failure(exception))
                    } else {
                        continuation.resumeWith(Result.success(getSuccessfulResult(state)))
                    }
                }
            } finally {
                // Restore thread context after resume
                if (undispatchedCompletion == null || undispatchedCompletion.Y0()) {
                    restoreThreadContext(context, oldValue)
                }
            }
        } catch (e: Throwable) {
            // Failure while resuming is reported as fatal below
            fatalException = e
        } finally {
            // runCatching keeps a failure of b.f() from escaping the finally, so it is reported
            // together with any resume failure.
            handleFatalException(fatalException, kotlin.runCatching { b.f() }.exceptionOrNull())
        }
    }

    fun handleFatalException(exception: Throwable?, finallyException: Throwable?) {
        // Returns when neither call failed.
        if (exception == null && finallyException == null) return // nothing to do
        // When both failed, the resume failure is primary and the b.f() failure is attached as
        // suppressed.
        if (exception != null && finallyException != null) {
            exception.addSuppressed(finallyException)
        }
        // At least one is non-null past the first check, so cause is never null.
        val cause = exception ?: finallyException
        val reason = CoroutinesInternalError("Fatal exception in coroutines machinery for $this. " +
                "Please read KDoc to 'handleFatalException' method and report this incident to maintainers", cause!!)
        // Reported against the delegate's context, not thrown to the caller.
        kq0.a(getDelegate().context, reason)
    }
}

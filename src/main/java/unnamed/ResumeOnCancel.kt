package unnamed

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ResumeOnCancel<T>(val continuation: ResumableContinuation<T>) : CancelHandler2() {
    /**
     * Both entry points do the same work and ignore the cause.
     */
    override fun invoke(cause: Throwable?) = resumeFromJob(cause)

    /**
     * Resumes the continuation with the job's final state; the [cause] itself is not used.
     */
    override fun resumeFromJob(cause: Throwable?) {
        // An exceptional state resumes with its cause; any other state is unwrapped and cast
        // unchecked to T.
        job.state.let {
            when (it) {
                is CompletedExceptionally -> continuation.resumeWithException(it.cause)
                else -> continuation.resume(ResultUnwrapper.unwrap(it) as T)
            }
        }
    }
}

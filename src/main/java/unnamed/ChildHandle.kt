package unnamed

import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job

/**
 * A handle through which a child reaches its parent job.
 */
interface ChildHandle : DisposableHandle {
    /**
     * The parent job of this child.
     */
    public val parent: Job

    /**
     * Child was cancelled with the given [cause].
     */
    public fun childCancelled(cause: Throwable): Boolean
}

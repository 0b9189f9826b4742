/*
 * A job that links to an optional parent when it is built and reports, through h0, whether any job
 * above it answers true to h0. complete and cancelWith finish it through t0, with Unit or a
 * CompletedExceptionally wrapping the exception.
 */
package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.JobSupport

internal open class ChildJob(parent: Job?) : JobSupport(true), CompletableJobHandle {
    init {
        o0(parent)
    }

    /**
     * Kotlin runs initializers in declaration order, so this search runs only after o0(parent) in
     * the init block; the result is computed once and then fixed.
     */
    private val hasSupervisorParent: Boolean = findSupervisor()

    override fun complete() = t0(Unit)

    override fun cancelWith(exception: Throwable): Boolean {
        return t0(CompletedExceptionally(exception))
    }

    override fun i0(): Boolean = true

    override fun h0(): Boolean = hasSupervisorParent

    // Walks up the parent chain and reports whether any ancestor job answers true to h0()
    fun findSupervisor(): Boolean {
        var existsSupervisor = false
        var parentJob: JobSupport? = (this.k0() as? ChildJobNode)?.job()
        while (parentJob != null) {
            if (parentJob.h0()) {
                existsSupervisor = true
                break
            }
            parentJob = (parentJob.k0() as? ChildJobNode)?.job()
        }

        return existsSupervisor
    }
}

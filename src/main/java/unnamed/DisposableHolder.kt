package unnamed

import kotlinx.coroutines.Job

/** Pending work of a screen; [dispose] cancels all of it. */
class DisposableHolder {
    private val jobs = ArrayList<Job>()

    fun add(job: Job) {
        jobs.add(job)
    }

    fun dispose(owner: Any?) {
        jobs.forEach { it.cancel() }
        jobs.clear()
    }
}

package unnamed

import rx.Scheduler
import rx.schedulers.Schedulers

/**
 * The scheduler Retrofit's Observables subscribe on: RxJava's io pool.
 */
class RxScheduler : Scheduler() {
    private val io: Scheduler = Schedulers.io()

    override fun createWorker(): Worker = io.createWorker()
}

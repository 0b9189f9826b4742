package unnamed

/**
 * An observer for a result its caller has already handled in its callback: it only logs an error.
 */
open class ResultObserver<T> : rx.Observer<T> {
    override fun onNext(t: T) {}

    override fun onError(e: Throwable?) {
        Logger2.error("ResultObserver", e)
    }

    override fun onCompleted() {}
}

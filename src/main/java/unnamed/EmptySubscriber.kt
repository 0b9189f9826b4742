package unnamed

/** A subscriber that ignores what it is given. */
class EmptySubscriber<T> : rx.Subscriber<T>() {
    override fun onNext(t: T) {}
    override fun onError(e: Throwable) {}
    override fun onCompleted() {}
}

/** Other names the chat holders give it. */
typealias EmptyConsumer<T> = EmptySubscriber<T>
typealias DefaultSubscriber<T> = EmptySubscriber<T>

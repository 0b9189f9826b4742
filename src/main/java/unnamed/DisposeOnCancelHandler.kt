/*
 * Cancel handler that disposes its handle on cancellation; invoking it does the same, and the
 * cause is ignored.
 */
package unnamed

class DisposeOnCancelHandler(private val handle: DisposableHandle) : CancelHandler() {
    override fun onCancellation(cause: Throwable?) {
        handle.dispose()
    }

    override fun invoke(cause: Throwable?) {
        onCancellation(cause)
    }

    override fun toString(): String = "DisposeOnCancel[$handle]"
}

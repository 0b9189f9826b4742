/*
 * Adapts a plain function to CancelHandler: both onCancellation and invoke forward the
 * cancellation cause, which may be null, to _queue.
 */
package unnamed

class InvokeOnCancel(
    @Suppress("PropertyName") public val _queue: (Throwable?) -> Unit
) : CancelHandler() {
    override fun onCancellation(cause: Throwable?) {
        _queue.invoke(cause)
    }

    override fun invoke(cause: Throwable?) = onCancellation(cause)
    override fun toString() = "InvokeOnCancel[${DebugStrings.classSimpleName(_queue)}@${DebugStrings.hexAddress(this)}]"
}

/*
 * A pending channel send that holds one element and the sender's continuation, and resumes it with
 * success or with the closed channel's send exception.
 */
package unnamed

import kotlinx.coroutines.internal.LockFreeLinkedListNode

open class SendElement<E>(
        private val pollResult: E,
        private val cont: CancellableContinuation<Unit>
) : PendingSend() {
    override fun toString(): String = "${DebugStrings.classSimpleName(this)}@${DebugStrings.hexAddress(this)}(${getPollResult()})"
    override fun resumeSendClosed(closed: Closed<*>) = cont.resumeWith(Result.failure(closed.getSendException()))
    override fun completeResumeSend() = cont.completeResume(RESUME_TOKEN)
    override fun getPollResult(): E = pollResult
    /**
     * Returns RESUME_TOKEN when the continuation accepted the resume, or null when tryResume
     * returned null.
     */
    override fun tryResumeSend(otherOp: LockFreeLinkedListNode.b?): Symbol? {
        if (cont.tryResume(Unit, null) == null) {
            return null
        }
        return RESUME_TOKEN
    }
}
